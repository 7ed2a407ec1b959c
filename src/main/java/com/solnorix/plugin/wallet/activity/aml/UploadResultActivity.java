/*
 * Shows the ID photo review outcome for the stored member ID. onCreate binds the views and
 * immediately queries the check status. On success, showResult fills three HTML texts and picks
 * the icon, colour and button label by status. On error, a dialog offers retry or exit. The
 * completion button relaunches UploadIdPhotoActivity with direct_upload "2" only when the status
 * is FAIL, and it finishes this activity in every case.
 */
package com.solnorix.plugin.wallet.activity.aml;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.dialog.ConfirmDialog;
import com.solnorix.plugin.wallet.entity.UploadResult;
import com.solnorix.plugin.wallet.storage.UserInfoStore;
import com.solnorix.plugin.wallet.task.ApiRequest;

public class UploadResultActivity extends BaseActivity {

    @BindView(R.id.btn_complete)
    Button mBtnComplete;
    @BindView(R.id.tv_first)
    TextView mTvFirst;
    @BindView(R.id.tv_second)
    TextView mTvSecond;
    @BindView(R.id.tv_third)
    TextView mTvThird;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;

    /**
     * Null until a result arrives, so a click before that only finishes the activity.
     */
    private UploadResult.Status status;

    @Override
    protected void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aml_upload_result);
        ButterKnife.bind(this);
        loadUploadStatus();
    }

    @Override
    public String getPageName() {
        return null;
    }

    @OnClick(R.id.btn_complete)
    public void onViewClicked() {
        // direct_upload "2" opens the photo form at once, and a successful upload there opens this
        // page again.
        if (status == UploadResult.Status.FAIL) {
            Intent intent = new Intent(getActivity(), UploadIdPhotoActivity.class);
            intent.putExtra("direct_upload", "2");
            startActivity(intent);
        }
        finish();
    }

    /**
     * 查询身份证审核状态
     */
    private void loadUploadStatus() {
        showLoading();
        // The member ID from UserInfoStore is the only request parameter.
        new ApiRequest<UploadResult>(this).setUrl("/auth/personIdCard/queryCheckStatus.htm")
                .setResponseClass(UploadResult.class)
                .addParam("memberId", UserInfoStore.getInstance(this).getMemberId())
                .setCallback(new HttpCallback<UploadResult>() {
                    @Override
                    public void onSuccess(UploadResult uploadResult) {
                        hideLoading();
                        showResult(uploadResult);
                    }

                    @Override
                    public void onError(String code, String message) {
                        hideLoading();
                        showRetryDialog(message);
                    }

                    @Override
                    public void onException(String stackTrace) {
                        // An exception hides loading but offers no retry.
                        hideLoading();
                    }
                })
                .build()
                .start();
    }

    private void showRetryDialog(String message) {
        ConfirmDialog dialog = new ConfirmDialog(this, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onNegativeClick() {
                finish();
            }

            @Override
            public void onPositiveClick() {
                // Retry repeats the same request and shows loading again.
                loadUploadStatus();
            }
        });
        dialog.setMessage(message);
        dialog.setNegativeButtonText(R.string.exits);
        dialog.setPositiveButtonText(R.string.re_try);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    private void showResult(UploadResult info) {
        mTvFirst.setText(Html.fromHtml(info.getFirstText()));
        mTvSecond.setText(Html.fromHtml(info.getSecondText()));
        mTvThird.setText(Html.fromHtml(info.getThirdText()));
        status = info.getStatus();
        // Any status other than SUCCESS or UNDER_REVIEW, including null, gets the failure icon and
        // the re-upload label.
        if (status == UploadResult.Status.SUCCESS) {
            mTvFirst.setTextColor(getResources().getColor(R.color.AC1));
            mIvIcon.setImageResource(R.drawable.ic_modify_bankcard_info_success);
            mBtnComplete.setText(R.string.i_want_withdraw);
        } else if (status == UploadResult.Status.UNDER_REVIEW) {
            mIvIcon.setImageResource(R.drawable.img_iou_under_review);
            mTvFirst.setTextColor(getResources().getColor(R.color.AC3));
            mBtnComplete.setText(R.string.confirm);
        } else {
            mTvFirst.setTextColor(getResources().getColor(R.color.AC3));
            mIvIcon.setImageResource(R.drawable.ic_status_fail);
            mBtnComplete.setText(R.string.re_upload);
        }
        // The content becomes visible only once a result has been applied.
        mScrollView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result for request code 9527 reloads the status, whatever the resultCode.
        if (requestCode == 9527) {
            loadUploadStatus();
        }
    }
}
