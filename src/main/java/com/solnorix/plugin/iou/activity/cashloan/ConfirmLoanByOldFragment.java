/*
 * Confirmation step for a returning borrower whose details the server already has. onInitView
 * shows the amount, the usage, the masked name and the bank card from the shared CashLoanData.
 * submit requires the agreement box to be ticked, then sends CashLoanUserApplyTask with the stored
 * amount, the product and the card from the loan status, and moves to SignContractFragment on
 * success. It relies on the status, product, amount and usage having been set before this step.
 */
package com.solnorix.plugin.iou.activity.cashloan;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.iou.entity.IouCashLoanStatus;
import com.solnorix.plugin.iou.task.CashLoanUserApplyTask;
import com.solnorix.plugin.iou.url.WhiteServerUrl;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseFragment;
import com.solnorix.plugin.wallet.utils.WalletRouter;
import com.solnorix.plugin.wallet.utils.WalletUtils;

/**
 * 确认借款（老用户，状态 2）：资料已在服务端，确认后用已绑定的卡申请，再去签约
 */
public class ConfirmLoanByOldFragment extends BaseCashLoanFragment {
    private CheckBox agreeCheckBox;

    public static BaseFragment newInstance() {
        return new ConfirmLoanByOldFragment();
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_iou_cash_loan_confirm_by_old);
        // The status was stored by CashLoanActivity before the first step; the amount and usage
        // come from setAmountAndUseWay.
        IouCashLoanStatus status = getCashLoanInfo().getLoanStatus();
        ((TextView) findView(R.id.tv_loan_amount)).setText(getString(R.string.f_cash_loan6, getCashLoanInfo().getLoanAmount()));
        ((TextView) findView(R.id.tv_use_way)).setText(getCashLoanInfo().getLoanUsage());
        ((TextView) findView(R.id.tv_name)).setText(WalletUtils.maskName(status.userName));
        ((TextView) findView(R.id.tv_bank_name)).setText(getString(R.string.f_bankcard, status.bankName,
                WalletUtils.lastFour(status.bankCardNo)));
        agreeCheckBox = findView(R.id.cb_agree);
        // Opens the agreement page in the common web view; viewing it does not tick the box.
        findView(R.id.btn_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WalletRouter.openCommonWeb(WhiteServerUrl.getUrl());
            }
        });
        findView(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Nothing is sent until the agreement box is ticked.
        if (!agreeCheckBox.isChecked()) {
            showToast(R.string.please_read_and_agree_hcb_iou_service_agreement);
            return;
        }
        IouCashLoanStatus status = getCashLoanInfo().getLoanStatus();
        showLoadingView();
        // Uses the card number and bank name from the loan status rather than asking for a card;
        // getProduct must be non-null here.
        new CashLoanUserApplyTask(getActivity(), getCashLoanInfo().getLoanAmount(),
                getCashLoanInfo().getProduct().productId, status.bankCardNo, status.bankName,
                getCashLoanInfo().getLoanUsage(), new HttpCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                dismissLoading();
                // Signing comes after a successful application.
                navigateTo(SignContractFragment.newInstance());
            }

            @Override
            public void onError(String code, String message) {
                dismissLoading();
                showToast(message);
            }

            @Override
            public void onFailure(String message) {
                // A failure only closes the loading view.
                dismissLoading();
            }
        }).execute();
    }

    @Override
    public String getPageName() {
        return "cash_confirm_borrow_old";
    }
}
