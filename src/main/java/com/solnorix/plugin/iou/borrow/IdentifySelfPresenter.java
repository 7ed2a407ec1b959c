/*
 * Sends the SMS code and the final loan application for IdentifySelfActivity, reading funder,
 * card, amount and product from the BorrowInfo it is given. A sent code makes the view start its
 * countdown, and a successful apply makes it open the borrow status. Failures show the server
 * message as a toast. Unlike CashLoanPresenter, it keeps no count of wrong codes, so sends are
 * never refused here.
 */
package com.solnorix.plugin.iou.borrow;

import android.support.annotation.NonNull;

import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.iou.base.BasePresenter2;
import com.solnorix.plugin.iou.borrow.model.BorrowInfo;
import com.solnorix.plugin.iou.borrow.model.BorrowStatus;
import com.solnorix.plugin.iou.task.HttpRequestBuilder;

public class IdentifySelfPresenter extends BasePresenter2<IdentifySelfView> {
    private final BorrowInfo borrowInfo;

    public IdentifySelfPresenter(@NonNull final IdentifySelfView view, @NonNull BorrowInfo borrowInfo) {
        super(view);
        this.borrowInfo = borrowInfo;
    }

    // 发送验证码
    public void sendVerificationCode() {
        view.hideLoading();
        // Same endpoint and parameters as the loan screen's code request. The code goes to the
        // bank card selected in borrowInfo.
        new HttpRequestBuilder<Void>(view.getContext())
                .path("/app/pay/cash/send-verification-code")
                .param("funderId", borrowInfo.getFunderId())
                .param("encryptionBankNo", this.borrowInfo.getEncryptionBankNo())
                .callback(new HttpCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        view.refresh();
                        // The countdown starts only after the server accepts the send, so a failed
                        // send leaves the send button available.
                        view.startCountdown();
                    }

                    @Override
                    public void onFailure(String errorCode, String message) {
                        view.refresh();
                        view.showToast(message);
                    }

                    @Override
                    public void onError(String message) {
                        view.refresh();
                    }
                })
                .build()
                .execute();
    }

    /**
     * Same apply request as CashLoanPresenter.applyLoan, plus the user's name and ID number as
     * userName and idcard. The code comes from the form instead of borrowInfo.
     */
    public void applyLoan(final String name, final String id, final String code) {
        view.hideLoading();
        new HttpRequestBuilder<BorrowStatus>(view.getContext())
                .path("/app/pay/cash/apply-quick-cash-loan")
                .param("userName", name)
                .param("idcard", id)
                .param("msgCode", code)
                .param("bankCardCode", borrowInfo.getEncryptionBankNo())
                .param("bankName", borrowInfo.getBankName())
                .param("price", borrowInfo.getAmount())
                .param("productId", borrowInfo.getProductId())
                .param("spendType", borrowInfo.getUseWay())
                .param("couponNo", borrowInfo.getCouponNo())
                .param("accountType", borrowInfo.getAccountType())
                .param("activityNo", borrowInfo.getActivityNo())
                .param("bankCardNumber", borrowInfo.getBankNo())
                .responseType(BorrowStatus.class)
                .callback(new HttpCallback<BorrowStatus>() {
                    @Override
                    public void onSuccess(BorrowStatus borrowStatus) {
                        view.refresh();
                        view.openBorrowStatus(borrowStatus);
                    }

                    @Override
                    public void onFailure(String errorCode, String message) {
                        view.refresh();
                        view.showToast(message);
                    }

                    @Override
                    public void onError(String message) {
                        view.refresh();
                    }
                })
                .build()
                .execute();
    }
}
