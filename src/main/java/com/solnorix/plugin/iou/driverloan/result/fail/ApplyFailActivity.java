/*
 * Shows a loan-application failure page. On creation it reads the "type" extra, fetches the page
 * content from the server with it, and fills an icon, two labels and one or two action buttons
 * from the response. A loading indicator covers the request. An error response opens a dialog
 * offering exit or retry, and retry sends the same request again. Each action button either hands
 * its URL to WalletRouter and marks the page to close on its next resume, or closes the page at
 * once.
 */
package com.solnorix.plugin.iou.driverloan.result.fail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnorix.plugin.iou.driverloan.result.fail.model.FailPageInfo;
import com.solnorix.plugin.iou.task.HttpRequestBuilder;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.dialog.ConfirmDialog;
import com.solnorix.plugin.wallet.listener.SafeClickListener;
import com.solnorix.plugin.wallet.analytics.EventTracker;
import com.solnorix.plugin.wallet.utils.ImageLoadHelper;
import com.solnorix.plugin.wallet.utils.WalletRouter;
import com.solnorix.plugin.wallet.view.BoldTextView;
import com.hcb.wallet.http.callback.HttpCallback;

/**
 * 申请失败页
 */
public class ApplyFailActivity extends BaseActivity {

    /**
     * Set only by an action button after it routes a command. The check in onResume then finishes
     * the page, so it closes when the user comes back to it, not at the moment of the click.
     */
    private boolean finishOnResume;
    /**
     * Read from the launching intent, so it is null when the extra is absent. The same value is
     * sent on the first request and on every retry.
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

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_loan_apply_fail);
        // Must follow setContentView, because the bound views are looked up in the layout just
        // set. Until this runs, the view fields are null.
        ButterKnife.bind(this);

        type = getIntent().getStringExtra("type");
        // Runs after type is read, since the request sends it as a parameter.
        loadPageInfo();
    }


    @Override
    protected void onResume() {
        super.onResume();

        // False on the first resume, so opening the page does not close it.
        if (finishOnResume) {
            finish();
        }
    }

    @Override
    public String getPageName() {
        return "loan_apply_fail";
    }

    /**
     * Can run more than once. The retry button of the error dialog calls it again, which shows
     * loading and builds a fresh request each time.
     */
    public void loadPageInfo() {
        showLoading();

        new HttpRequestBuilder<FailPageInfo>(this)
                .path("/app/user/query-user-open-status")
                .responseType(FailPageInfo.class)
                .param("type", type)
                .callback(new HttpCallback<FailPageInfo>() {
                    @Override
                    public void onSuccess(FailPageInfo failPageInfo) {
                        hideLoading();
                        showPage(failPageInfo);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        // Loading is hidden before the dialog opens, so the dialog does not appear
                        // on top of a spinner.
                        hideLoading();
                        showErrorDialog(errorMessage);
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        // Only hides loading. showPage is not reached, so this path neither makes
                        // the content container visible nor offers a retry.
                        hideLoading();
                    }
                }).build().execute();
    }

    private void showErrorDialog(String message) {
        // The left button leaves the page and the right one repeats loadPageInfo. This dialog is
        // the only retry path.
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

    private void showPage(FailPageInfo info) {
        setTitle(info.title);

        ImageLoadHelper.displayImage(info.iconUrl, mIvIcon);
        mTvLabel1.setText(info.subTitle);
        mTvLabel2.setText(info.content);

        // With both flags true, each button gets its own text and URL.
        if (info.leftShow && info.rightShow) {
            mBtnLeft.setText(info.leftText);
            mBtnLeft.setOnClickListener(new ActionClickListener(info.leftUrl));
            mBtnRight.setText(info.rightText);
            mBtnRight.setOnClickListener(new ActionClickListener(info.rightUrl));
        } else {
            // Otherwise only the right button is used, filled from the shown side. For example,
            // leftShow true and rightShow false puts leftText and leftUrl on the right button.
            // When both flags are false, the right side's values are used.
            String text = info.leftShow ? info.leftText : info.rightText;
            String url = info.leftShow ? info.leftUrl : info.rightUrl;
            mBtnLeft.setVisibility(View.GONE);
            mBtnRight.setText(text);
            mBtnRight.setOnClickListener(new ActionClickListener(url));
        }

        // Revealed only after every field has been filled, so partially set content is never
        // visible.
        mLlContent.setVisibility(View.VISIBLE);
    }

    /**
     * Ties one URL, fixed at construction, to a button. The click logic runs in onViewClick, as
     * SafeClickListener requires.
     */
    private class ActionClickListener extends SafeClickListener {

        private final String url;

        public ActionClickListener(String url) {
            this.url = url;
        }

        @Override
        public void onViewClick(View v) {
            if (WalletRouter.isActivityCommand(url)) {
                // The route key becomes part of the event name; a key k is tracked as
                // loan_apply_fail_btn_k.
                EventTracker.track(String.format("loan_apply_fail_btn_%s", WalletRouter.getRouteKey(url)));
                WalletRouter.handleCommand(ApplyFailActivity.this, url);
                // Set after the command is handed off, so the page stays open until it is resumed
                // again.
                finishOnResume = true;
            } else {
                // Any URL that is not an activity command simply closes the page.
                EventTracker.track("loan_apply_fail_btn_finish");
                finish();
            }
        }
    }

}
