/*
 * Final screen of the IOU application: shows the under-review tips, and its confirm button asks
 * the host activity, which must implement ApplyFlowCallback, to leave the flow.
 */
package com.solnorix.plugin.iou.activity.apply;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseFragment;

/**
 * 借条申请审核中
 */
public class UnderReviewFragment extends BaseFragment {

    public static BaseFragment newInstance() {
        return new UnderReviewFragment();
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_iou_apply_under_review);
        ((TextView) findView(R.id.tv_tips)).setText(R.string.iou_apply_under_review_tips);
        // Leaving is handed entirely to the host through exitApply.
        findView(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ApplyFlowCallback) getActivity()).exitApply();
            }
        });
    }

    @Override
    public String getPageName() {
        return "wallet_ious_under_review";
    }
}
