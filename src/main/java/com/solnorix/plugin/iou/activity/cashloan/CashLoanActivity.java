/*
 * Hosts the cash-loan application steps. onCreate loads the loan status, stores it in the single
 * CashLoanData that every step fragment shares, reports it, and only then shows the first step. An
 * error or a failure closes the page. Back presses go to the current step first.
 */
package com.solnorix.plugin.iou.activity.cashloan;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.iou.entity.IouCashLoanStatus;
import com.solnorix.plugin.iou.task.LoanStatusTask;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.base.BaseFragment;
import com.solnorix.plugin.wallet.tracking.IouEventTracker;

/**
 * 现金贷申请：查询状态与额度后依次为借款方式、确认借款、签约、补充信息、审核中；
 * 提交到审核中时页面结果为 RESULT_OK
 */
public class CashLoanActivity extends BaseActivity {
    /**
     * Created once per activity. Its status stays null until LoanStatusTask succeeds, so
     * getLoanInfo returns null before then.
     */
    private final CashLoanData loanData = new CashLoanData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iou_cash_loan);
        setTitleText(R.string.cash_loan);
        showLoading();
        new LoanStatusTask(this, new HttpCallback<IouCashLoanStatus>() {
            @Override
            public void onSuccess(IouCashLoanStatus status) {
                hideLoading();
                loanData.setLoanStatus(status);
                IouEventTracker.reportCashLoanApply("status", String.valueOf(status.status));
                // The first step is shown only after the status is stored, so steps can read it
                // from the start.
                showFragment(LoanWayFragment.newInstance());
            }

            @Override
            public void onError(String code, String message) {
                hideLoading();
                // A server error shows its message and closes the page; a failure closes it with
                // no message.
                showToastThenFinish(message);
            }

            @Override
            public void onFailure(String message) {
                hideLoading();
                finish();
            }
        }).request();
    }

    public CashLoanData getLoanData() {
        return loanData;
    }

    public IouCashLoanStatus getLoanInfo() {
        return loanData.getLoanStatus();
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The step in fragment_container may handle back itself. If it does not, or if it is not a
        // BaseFragment, the whole flow closes instead of going back one step.
        if (!(fragment instanceof BaseFragment) || !((BaseFragment) fragment).onBackPressed()) {
            finish();
        }
    }

    @Override
    public String getPageName() {
        return "cash_loan_apply";
    }
}
