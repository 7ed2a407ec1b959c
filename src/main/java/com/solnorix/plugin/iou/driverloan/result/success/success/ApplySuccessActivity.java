/*
 * Shows the outcome of a successful loan application. onCreate sets up an empty coupon list and a
 * confirm button that closes the page, then fetches the success info once. Its title and content
 * fill two text views and its coupons feed the adapter. A server error only toasts and leaves the
 * screen open with the texts unset; a transport failure just hides the spinner.
 */
package com.solnorix.plugin.iou.driverloan.result.success.success;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.iou.driverloan.BaseLoanActivity;
import com.solnorix.plugin.iou.task.HttpRequestBuilder;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseListAdapter;
import com.solnorix.plugin.wallet.listener.SafeClickListener;

import java.util.List;

/**
 * 借款申请成功：结果文案与随之发放的优惠券
 */
public class ApplySuccessActivity extends BaseLoanActivity {
    private CouponAdapter adapter;

    /** /app/user/query-apply-success */
    static class SuccessInfo {
        /**
         * Package-private, so the outer activity and its adapter read the fields directly without
         * getters.
         */
        String title;
        String content;
        List<Coupon> coupons;
    }

    /**
     * name and desc fill the two text views of one coupon row.
     */
    static class Coupon {
        String name;
        String desc;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_success);
        adapter = new CouponAdapter();
        ((ListView) findViewById(R.id.list_view)).setAdapter(adapter);
        // Confirm only closes the screen and sets no result for the caller.
        findViewById(R.id.btn_confirm).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                finish();
            }
        });
        showLoading();
        new HttpRequestBuilder<SuccessInfo>(this)
                .path("/app/user/query-apply-success")
                .responseClass(SuccessInfo.class)
                .callback(new HttpCallback<SuccessInfo>() {
                    @Override
                    public void onSuccess(SuccessInfo info) {
                        hideLoading();
                        ((TextView) findViewById(R.id.tv_title)).setText(info.title);
                        ((TextView) findViewById(R.id.tv_content)).setText(info.content);
                        // Replaces the adapter's data with this response's coupon list in one
                        // step.
                        adapter.setData(info.coupons);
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

    @Override
    public String getPageName() {
        return "loan_apply_success";
    }

    private class CouponAdapter extends BaseListAdapter<Coupon> {
        CouponAdapter() {
            super(ApplySuccessActivity.this);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflate only when no recycled row is given; both texts are rebound every time so a
            // reused row shows the right coupon.
            if (convertView == null) {
                convertView = inflate(R.layout.item_apply_success_coupon);
            }
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(getItem(position).name);
            ((TextView) convertView.findViewById(R.id.tv_desc)).setText(getItem(position).desc);
            return convertView;
        }
    }
}
