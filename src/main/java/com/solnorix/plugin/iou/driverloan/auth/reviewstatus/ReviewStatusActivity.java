/*
 * Shows the review-progress screen. onCreate inflates the layout, makes the confirm button close
 * the page, then fetches the status page info once with type "review". The response fills the
 * title bar, the subtitle view and the content view. A server error shows its message as a toast
 * and a transport failure only hides the spinner; either way the views stay as the layout left
 * them. Nothing is cached or retried, so every new instance queries again.
 */
package com.solnorix.plugin.iou.driverloan.auth.reviewstatus;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.iou.driverloan.BaseLoanActivity;
import com.solnorix.plugin.iou.driverloan.result.status.model.StatusPageInfo;
import com.solnorix.plugin.iou.task.HttpRequestBuilder;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.listener.SafeClickListener;

/**
 * 申请审核中：展示服务端给出的审核进度
 */
public class ReviewStatusActivity extends BaseLoanActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iou_driver_loan_review_status);
        // Confirm only closes the screen and sets no result for the caller.
        findViewById(R.id.btn_confirm).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                finish();
            }
        });
        loadStatus();
    }

    @Override
    public String getPageName() {
        return "loan_collectinfo_status";
    }

    /**
     * Called once from onCreate; each of the three callbacks calls hideLoading, matching the
     * showLoading made here.
     */
    private void loadStatus() {
        showLoading();
        new HttpRequestBuilder<StatusPageInfo>(this)
                .path("/app/user/query-user-open-status")
                .param("type", "review")
                .responseClass(StatusPageInfo.class)
                .callback(new HttpCallback<StatusPageInfo>() {
                    @Override
                    public void onSuccess(StatusPageInfo info) {
                        hideLoading();
                        // info.title goes to the title bar, while the layout's tv_title view gets
                        // subTitle.
                        setTitleText(info.title);
                        ((TextView) findViewById(R.id.tv_title)).setText(info.subTitle);
                        ((TextView) findViewById(R.id.tv_content)).setText(info.content);
                    }

                    @Override
                    public void onError(String code, String message) {
                        hideLoading();
                        showToast(message);
                    }

                    @Override
                    public void onFailure(String message) {
                        hideLoading();
                    }
                })
                .build().execute();
    }
}
