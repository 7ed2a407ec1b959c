/*
 * Lists every policy-loan application with its status, reloading the list each time the screen
 * comes to the front. The JSON reply from query-apply-status is read into PolicyStatus objects,
 * which StatusAdapter binds row by row. A withdraw button appears only on rows whose canWithdraw
 * is true, and it opens WithdrawActivity.
 */
package com.solnorix.plugin.iou.insurance.applystatus;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.iou.insurance.withdraw.WithdrawActivity;
import com.solnorix.plugin.iou.task.HttpRequestBuilder;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.base.BaseListAdapter;
import com.solnorix.plugin.wallet.listener.SafeClickListener;

import java.util.List;

/**
 * 保单贷申请状态：每张保单的审核状态；审核通过的可去提现
 */
public class ApplyStatusActivity extends BaseActivity {
    /**
     * Created in onCreate, before onResume can deliver data into it.
     */
    private StatusAdapter adapter;

    /** /app/pledge/query-apply-status */
    static class PolicyStatus {
        /**
         * Package-private fields with no setters. They are filled by reading the response into
         * this type, so their names must match the reply's keys.
         */
        String insuranceNo;
        String statusDesc;
        String applyTime;
        boolean canWithdraw;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy_status);
        adapter = new StatusAdapter();
        ListView listView = findViewById(R.id.list_view);
        // With no rows, the list view shows tv_tips instead of an empty area.
        listView.setEmptyView(findViewById(R.id.tv_tips));
        listView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request is sent in onResume rather than onCreate, so coming back from a withdrawal
        // shows the new statuses.
        new HttpRequestBuilder<List<PolicyStatus>>(this)
                .path("/app/pledge/query-apply-status")
                .responseType(new TypeToken<List<PolicyStatus>>() {
                }.getType())
                .callback(new HttpCallback<List<PolicyStatus>>() {
                    @Override
                    public void onSuccess(List<PolicyStatus> list) {
                        // Replaces the adapter's rows with the reply. On error the old rows stay
                        // and only a toast appears.
                        adapter.setData(list);
                    }

                    @Override
                    public void onError(String code, String message) {
                        showToast(message);
                    }
                })
                .build().execute();
    }

    @Override
    public String getPageName() {
        return "policy_status";
    }

    private class StatusAdapter extends BaseListAdapter<PolicyStatus> {
        StatusAdapter() {
            super(ApplyStatusActivity.this);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so a new layout is inflated only when none is handed in. Every
            // view below is set again on each bind.
            if (convertView == null) {
                convertView = inflate(R.layout.item_policy_status);
            }
            PolicyStatus item = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_insurance_no)).setText(item.insuranceNo);
            ((TextView) convertView.findViewById(R.id.tv_status)).setText(item.statusDesc);
            ((TextView) convertView.findViewById(R.id.tv_time)).setText(item.applyTime);
            View withdrawButton = convertView.findViewById(R.id.btn_withdraw);
            // Example: canWithdraw false means GONE, so the row takes no room for the button.
            withdrawButton.setVisibility(item.canWithdraw ? View.VISIBLE : View.GONE);
            // The listener is set on every bind, including hidden buttons, so a recycled row never
            // keeps an older row's handler.
            withdrawButton.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    openActivity(WithdrawActivity.class);
                }
            });
            return convertView;
        }
    }
}
