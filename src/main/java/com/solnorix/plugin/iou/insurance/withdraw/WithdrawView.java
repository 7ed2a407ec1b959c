/*
 * Callbacks through which WithdrawPresenter hands request outcomes to the withdraw screen, which
 * shows loading, messages and results.
 */
package com.solnorix.plugin.iou.insurance.withdraw;

import android.content.Context;
import android.support.annotation.NonNull;

import com.solnorix.plugin.iou.agreement.Agreement;
import com.solnorix.plugin.iou.base.BaseView;
import com.solnorix.plugin.iou.entity.CashLoanBankCard;
import com.solnorix.plugin.iou.insurance.withdraw.model.DrawingsDetail;
import com.solnorix.plugin.iou.insurance.withdraw.model.WithdrawResponse;

import java.util.List;

/**
 * 申请提现
 */

public interface WithdrawView extends BaseView {

    Context getContext();

    /**
     * Paired only with loadDetail; the other presenter requests use showLoadingDialog and
     * hideLoadingDialog instead.
     */
    void dismissLoading();

    /**
     * Called after the first load and again after each successful repayment recalculation, each
     * time with the same cached detail object.
     */
    void onDetailLoaded(@NonNull DrawingsDetail detail);

    void onWithdrawResult(@NonNull WithdrawResponse response);

    void onContractsLoaded(@NonNull List<Agreement> items);

    /**
     * Receives the phone number from the cached detail, for display in the verification prompt.
     */
    void showPhoneVerify(@NonNull String phone);

    void showBankCards(@NonNull List<CashLoanBankCard> bankCards);

    void onSmsSent();
}
