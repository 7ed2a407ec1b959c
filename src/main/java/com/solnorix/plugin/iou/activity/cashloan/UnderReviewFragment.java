/*
 * Last cash-loan step: marks the activity result as OK as soon as it is shown, reports the
 * under-review result, and closes the flow on confirm.
 */
package com.solnorix.plugin.iou.activity.cashloan;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseFragment;
import com.solnorix.plugin.wallet.tracking.IouEventTracker;

/**
 * 现金贷已提交，审核中
 */
public class UnderReviewFragment extends BaseCashLoanFragment {

    public static BaseFragment newInstance() {
        return new UnderReviewFragment();
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_iou_cash_loan_under_review);
        // Set when the screen is shown rather than on confirm, so leaving with back also ends the
        // activity with RESULT_OK.
        setResult(Activity.RESULT_OK);
        IouEventTracker.reportCashLoanApply("result", "under_review");
        findView(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });
    }

    @Override
    public String getPageName() {
        return "cash_under_review";
    }
}
