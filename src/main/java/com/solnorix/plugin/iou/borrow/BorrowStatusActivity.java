/*
 * Shows the outcome of a loan application from the BorrowStatus passed as the "model" extra: an
 * icon, a title, a result text and an optional button that calls the service phone. Both the back
 * key and the confirm button open IouHomeActivity with CLEAR_TOP and finish this screen, so the
 * user does not come back here.
 */
package com.solnorix.plugin.iou.borrow;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnorix.plugin.iou.borrow.model.BorrowStatus;
import com.solnorix.plugin.iou.oc.home.IouHomeActivity;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.analytics.EventTracker;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.utils.ImageLoadHelper;
import com.solnorix.utils.phone.PhoneUtils;
import com.solnorix.utils.text.StringUtils;

public class BorrowStatusActivity extends BaseActivity {
    private BorrowStatus status;

    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    @BindView(R.id.btn_call)
    Button mBtnCall;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_borrow_status);
        ButterKnife.bind(this);
        // The extra must be present, because status is dereferenced immediately and again when the
        // call button is tapped.
        status = (BorrowStatus) getIntent().getSerializableExtra("model");
        ImageLoadHelper.displayImage(status.imgUrl, mIvIcon);
        mTvTitle.setText(status.statusDesc);
        mTvTips.setText(status.resultDesc);
        // A blank service phone hides the button. Otherwise, a non-blank callPhoneText is combined
        // with the phone into the HTML string fh_call_service; without it, the bare number is
        // shown in a different color.
        if (StringUtils.isBlank(status.servicePhone)) {
            mBtnCall.setVisibility(View.GONE);
        } else {
            if (StringUtils.isNotBlank(status.callPhoneText)) {
                mBtnCall.setTextColor(ContextCompat.getColor(getActivityContext(), R.color.MC2));
                mBtnCall.setText(Html.fromHtml(getString(R.string.fh_call_service,
                        status.callPhoneText, status.servicePhone)));
            } else {
                mBtnCall.setTextColor(ContextCompat.getColor(getActivityContext(), R.color.AC1));
                mBtnCall.setText(status.servicePhone);
            }
        }
    }

    @Override
    public void onBackPressed() {
        EventTracker.track("Loan_review_Return");
        // The back key goes home the same way confirm does, instead of simply finishing.
        returnToHome();
    }

    @OnClick
    public void onViewClicked(View v) {
        if (v.getId() == R.id.btn_call) {
            EventTracker.track("Loan_review_Telephone_number");
            // Reachable only when servicePhone is not blank, since the button is hidden otherwise.
            PhoneUtils.call(getActivityContext(), status.servicePhone);
        } else if (v.getId() == R.id.btn_confirm) {
            EventTracker.track("Loan_review_Determine");
            returnToHome();
        }
    }

    private void returnToHome() {
        Intent intent = new Intent(this, IouHomeActivity.class);
        // CLEAR_TOP removes any activities above an existing home instance in the task, so the
        // borrow screens are cleared from the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public String getPageName() {
        return "Loan_review";
    }
}
