/*
 * Shows a loan-application status page. It fetches content with the "type" extra, shows loading
 * around the request and fills an icon, labels and action buttons. When the response has a
 * non-blank phone number, it also shows a call button that dials that number. An error response
 * opens an exit-or-retry dialog. An action button either routes its URL and marks the page to
 * close on its next pause, or closes the page at once.
 */
package com.solnorix.plugin.iou.driverloan.result.status;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnorix.plugin.iou.driverloan.result.status.model.StatusPageInfo;
import com.solnorix.plugin.iou.task.HttpRequestBuilder;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.dialog.ConfirmDialog;
import com.solnorix.plugin.wallet.listener.SafeClickListener;
import com.solnorix.plugin.wallet.analytics.EventTracker;
import com.solnorix.plugin.wallet.utils.ImageLoadHelper;
import com.solnorix.plugin.wallet.utils.WalletRouter;
import com.solnorix.plugin.wallet.view.BoldTextView;
import com.solnorix.utils.phone.PhoneUtils;
import com.solnorix.utils.text.StringUtils;
import com.hcb.wallet.http.callback.HttpCallback;

/**
 * 申请状态页
 */
public class ApplyStatusActivity extends BaseActivity {

    /**
     * Set only by an action button after it routes a command. The check in onPause then finishes
     * the page, so it closes as soon as it leaves the foreground, not when the user returns.
     */
    private boolean finishOnResume;
    /**
     * Null when the launching intent lacks the extra. It is resent unchanged on each retry.
     */
    private String type;

    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_label1)
    BoldTextView mTvLabel1;
    @BindView(R.id.tv_label2)
    TextView mTvLabel2;
    @BindView(R.id.btn_left)
    Button mBtnLeft;
    @BindView(R.id.btn_right)
    Button mBtnRight;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.btn_call)
    Button mBtnCall;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_loan_apply_status);
        // Must follow setContentView so the seven bound views, the call button included, can be
        // found.
        ButterKnife.bind(this);

        type = getIntent().getStringExtra("type");
        loadPageInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Before any action click the flag is false, so an ordinary pause leaves the page open.
        if (finishOnResume) {
            finish();
        }
    }

    @Override
    public String getPageName() {
        return "loan_apply_status";
    }

    /**
     * Called again by the error dialog's retry, which shows loading and sends a fresh request with
     * the same type.
     */
    public void loadPageInfo() {
        showLoading();

        new HttpRequestBuilder<StatusPageInfo>(this)
                .path("/app/user/query-user-open-status")
                .param("type", type)
                .responseType(StatusPageInfo.class)
                .callback(new HttpCallback<StatusPageInfo>() {
                    @Override
                    public void onSuccess(StatusPageInfo statusPageInfo) {
                        hideLoading();
                        showPage(statusPageInfo);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        hideLoading();
                        // Loading is hidden first, so the dialog is not shown over the spinner.
                        showErrorDialog(errorMessage);
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        // Only hides loading. showPage is not reached, so the content container is
                        // not made visible and no retry is offered here.
                        hideLoading();
                    }
                }).build().execute();
    }

    private void showErrorDialog(String message) {
        // Left leaves the page and right reruns loadPageInfo. This is the only path back to the
        // request after an error.
        final ConfirmDialog dialog = new ConfirmDialog(this,
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onLeftClick() {
                        finish();
                    }

                    @Override
                    public void onRightClick() {
                        loadPageInfo();
                    }
                });
        dialog.setMessage(message);
        dialog.setLeftText(R.string.exits);
        dialog.setRightText(R.string.re_try);
        showDialog(dialog);
    }

    private void showPage(StatusPageInfo info) {
        setTitle(info.title);

        ImageLoadHelper.displayImage(info.iconUrl, mIvIcon);

        mTvLabel1.setText(info.subTitle);
        mTvLabel2.setText(info.content);

        // With both flags true, each button keeps its own text and URL.
        if (info.leftShow && info.rightShow) {
            mBtnLeft.setText(info.leftText);
            mBtnLeft.setOnClickListener(new ActionClickListener(info.leftUrl));
            mBtnRight.setText(info.rightText);
            mBtnRight.setOnClickListener(new ActionClickListener(info.rightUrl));
        } else {
            // Otherwise everything goes on the right button. For example, leftShow true and
            // rightShow false uses leftText and leftUrl, while both flags false uses the right
            // side's values.
            String text = info.leftShow ? info.leftText : info.rightText;
            String url = info.leftShow ? info.leftUrl : info.rightUrl;
            mBtnLeft.setVisibility(View.GONE);
            mBtnRight.setText(text);
            mBtnRight.setOnClickListener(new ActionClickListener(url));
        }

        // A null or blank phone leaves the call button's visibility as the layout sets it, with no
        // listener attached.
        if (StringUtils.isNotBlank(info.phone)) {
            mBtnCall.setVisibility(View.VISIBLE);
            mBtnCall.setText(info.phone);
            mBtnCall.setOnClickListener(new SafeClickListener() {
                @Override
                public void onViewClick(View view) {
                    EventTracker.track("loan_apply_status_btn_call");
                    // Dials the button's current text, which is the phone value set just above.
                    PhoneUtils.dial(getActivity(), mBtnCall.getText().toString());
                }
            });
        }

        // Shown only after every field and button has been set.
        mLlContent.setVisibility(View.VISIBLE);
    }

    /**
     * Ties one URL, fixed at construction, to a button click handled in onViewClick.
     */
    private class ActionClickListener extends SafeClickListener {

        private final String url;

        ActionClickListener(String url) {
            this.url = url;
        }

        @Override
        public void onViewClick(View v) {
            if (WalletRouter.isActivityCommand(url)) {
                // A route key k is tracked as loan_apply_status_btn_k.
                EventTracker.track(String.format("loan_apply_status_btn_%s", WalletRouter.getRouteKey(url)));
                WalletRouter.handleCommand(ApplyStatusActivity.this, url);
                // Set after the command is handed off, so the page closes on its next pause.
                finishOnResume = true;
            } else {
                // Any URL that is not an activity command closes the page directly.
                EventTracker.track("loan_apply_status_btn_finish");
                finish();
            }
        }
    }

}
