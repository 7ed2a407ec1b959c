/*
 * Shows the policy-loan credit, meaning the total and the part still waiting to be withdrawn, and
 * reloads it each time the screen comes to the front. The button leads to WithdrawActivity and the
 * status row leads to ApplyStatusActivity. Both listeners are set once in onCreate. The reply
 * decides whether withdrawing is possible.
 */
package com.solnorix.plugin.iou.insurance.credit;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.iou.insurance.applystatus.ApplyStatusActivity;
import com.solnorix.plugin.iou.insurance.withdraw.WithdrawActivity;
import com.solnorix.plugin.iou.task.HttpRequestBuilder;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.listener.SafeClickListener;

import java.util.Locale;

/**
 * 保单贷额度：总额度与待提现额度；去提现、看申请状态
 */
public class CreditActivity extends BaseActivity {

    /** /app/pledge/query-credit */
    static class Credit {
        /**
         * Package-private fields filled from the query-credit reply, so their names must match the
         * response keys.
         */
        double totalCredit;
        double waitWithdraw;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy_credit);
        // Both handlers only open another screen. When the user returns, onResume runs the query
        // again and the shown amounts catch up.
        findViewById(R.id.btn_withdraw).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                openActivity(WithdrawActivity.class);
            }
        });
        findViewById(R.id.ll_status).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                openActivity(ApplyStatusActivity.class);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // responseClass is enough here because Credit is not generic.
        new HttpRequestBuilder<Credit>(this)
                .path("/app/pledge/query-credit")
                .responseClass(Credit.class)
                .callback(new HttpCallback<Credit>() {
                    @Override
                    public void onSuccess(Credit credit) {
                        ((TextView) findViewById(R.id.tv_total_credit)).setText(
                                String.format(Locale.ENGLISH, "%.2f", credit.totalCredit));
                        ((TextView) findViewById(R.id.tv_left_credit)).setText(
                                String.format(Locale.ENGLISH, "%.2f", credit.waitWithdraw));
                        // Withdrawing is allowed only while something is left. Example:
                        // waitWithdraw 0.0 disables the button, and 12.5 enables it.
                        findViewById(R.id.btn_withdraw).setEnabled(credit.waitWithdraw > 0);
                    }

                    @Override
                    public void onError(String code, String message) {
                        // On error the previously shown amounts and button state stay as they
                        // were.
                        showToast(message);
                    }
                })
                .build().execute();
    }

    @Override
    public String getPageName() {
        return "policy_credit";
    }
}
