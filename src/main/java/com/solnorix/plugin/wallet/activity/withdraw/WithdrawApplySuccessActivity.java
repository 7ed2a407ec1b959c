/*
 * Confirmation page shown after a withdrawal request is accepted. start serializes the
 * WithdrawResult to JSON in the intent, and onCreate parses it back to show the bank name with the
 * card's last four characters, the amount and the time description. The two click handlers either
 * open the bill detail or close the page. finish always sets RESULT_OK, so the caller sees success
 * however the page is left.
 */
package com.solnorix.plugin.wallet.activity.withdraw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.activity.BillDetailActivity;
import com.solnorix.plugin.wallet.analytics.EventTracker;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.entity.WithdrawResult;
import com.solnorix.plugin.wallet.utils.WalletUtils;

import java.util.Locale;

/**
 * 提现申请已成功. Activity
 */
public class WithdrawApplySuccessActivity extends BaseActivity {

    private WithdrawResult withdrawResult;

    @Override
    protected void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_apply_success);
        ButterKnife.bind(this);
        // Reads back the JSON string that start stores, so both sides must use the same
        // "withdrawResult" key.
        withdrawResult = new Gson().fromJson(getIntent().getStringExtra("withdrawResult"), WithdrawResult.class);

        ((TextView) findViewById(R.id.tv_bank_name)).setText(
                String.format(Locale.ENGLISH,
                        "%s(%s)",
                        withdrawResult.bankName,
                        WalletUtils.lastFourChars(withdrawResult.bankCardNo)));
        ((TextView) findViewById(R.id.tv_money)).setText(
                getString(R.string.f_amount_unit, withdrawResult.amount));

        ((TextView) findViewById(R.id.tv_title)).setText(withdrawResult.timeDesc);
    }

    @OnClick
    void gotoDetail() {
        // Opens the bill detail using the bill id that came inside the passed WithdrawResult.
        BillDetailActivity.start(this, withdrawResult.billId);
    }

    @OnClick
    void onConfirm() {
        EventTracker.trackEvent("wallet_withdraw_success_sure");
        finish();
    }

    @Override
    public String getPageName() {
        return "wallet_withdrawapply_success";
    }

    /**
     * Both the confirm button and the default back handling go through finish, so every such exit
     * returns RESULT_OK and WithdrawActivity closes itself in response.
     */
    @Override
    public void finish() {
        setResult(Activity.RESULT_OK);
        super.finish();
    }

    /**
     * Must be launched for a result so that the caller's onActivityResult receives requestCode
     * when this page closes.
     */
    public static void start(@NonNull Activity activity,
                             @NonNull WithdrawResult withdrawResult,
                             int requestCode) {
        Intent intent = new Intent(activity, WithdrawApplySuccessActivity.class);
        intent.putExtra("withdrawResult", new Gson().toJson(withdrawResult));
        activity.startActivityForResult(intent, requestCode);
    }
}
