/*
 * Shows the result of a submitted insurance withdrawal: the bank logo and name, the amount, the
 * card's last four characters, a tip, and a list of result entries. The response reaches this
 * screen as Gson JSON text in the withdraw_response extra and is parsed back in onCreate. Every
 * call to finish, including the one from confirm, opens CreditActivity before this screen closes.
 */
package com.solnorix.plugin.iou.insurance.withdraw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.solnorix.plugin.iou.insurance.credit.CreditActivity;
import com.solnorix.plugin.iou.insurance.withdraw.model.WithdrawResponse;
import com.solnorix.plugin.iou.insurance.withdraw.adapter.WithdrawResultAdapter;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.track.EventTracker;
import com.solnorix.plugin.wallet.utils.ImageLoadHelper;
import com.solnorix.plugin.wallet.utils.WalletUtils;
import com.solnorix.plugin.wallet.view.ptr.SwipeToLoadListView;
import com.solnorix.plugin.wallet.view.ptr.SwipeToLoadView;

import java.util.Locale;

/**
 * 提现申请简历成功页面
 */

public class WithdrawResultActivity extends BaseActivity {

    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_bank_name)
    TextView mTvBankName;
    @BindView(R.id.tv_amount)
    TextView mTvAmount;
    @BindView(R.id.tv_bank_card_desc)
    TextView mTvBankDesc;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.ptr_list)
    SwipeToLoadListView mListView;

    private WithdrawResultAdapter adapter;

    /**
     * The response travels as JSON text, and the extra key must match the one read in onCreate.
     */
    public static void start(@NonNull Activity context, @NonNull
        WithdrawResponse response) {
        Intent intent = new Intent(context, WithdrawResultActivity.class);
        intent.putExtra("withdraw_response", new Gson().toJson(response));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iou_insurance_withdraw_result);

        // Binding has to come after setContentView so that the bound views already exist.
        ButterKnife.bind(this);

        adapter = new WithdrawResultAdapter(this);
        // Pull-to-refresh and load-more are turned off, so the list only displays the result rows.
        mListView.setMode(SwipeToLoadView.Mode.DISABLE);
        mListView.setAdapter(adapter);

        // Parsed after the adapter is attached, so setData has a list to fill.
        WithdrawResponse response = new Gson().fromJson(getIntent().getStringExtra(
            "withdraw_response"), WithdrawResponse.class);
        showWithdrawResult(response);
    }

    @OnClick(R.id.btn_confirm)
    public void confirm() {
        EventTracker.onEvent("insurance_remittance_confirm");
        finish();
    }

    /**
     * Because finish is overridden, leaving this screen through confirm or any other finish call
     * lands on CreditActivity.
     */
    @Override
    public void finish() {
        // CreditActivity is started before super.finish, so the next screen opens as this one
        // closes.
        startActivity(new Intent(this, CreditActivity.class));
        super.finish();
    }

    public void showWithdrawResult(@NonNull WithdrawResponse result) {
        ImageLoadHelper.displayImage(result.bankLogoUrl, mIvIcon, R.drawable.def_ic_bank);
        mTvBankName.setText(result.bankName);
        mTvAmount.setText(getString(R.string.f_amount, result.amount));
        // Joins the bank name with the f_tail_number text filled in from the card number. For
        // example, a card ending in 1234 shows the bank name followed by that text with 1234.
        mTvBankDesc.setText(String.format(Locale.ENGLISH, "%s%s", result.bankName, getString(R
            .string.f_tail_number, WalletUtils.lastFourChars(result.bankCardNumber))));
        mTvTip.setText(result.loanBankCardDesc);

        adapter.setData(result.data);
    }

    @Override
    public String getPageName() {
        return "insurance_remittance";
    }
}
