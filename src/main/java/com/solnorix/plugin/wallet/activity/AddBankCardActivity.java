/*
 * Lets the user add a withdrawal card: it shows the masked name and ID from UserInfoStore, checks
 * the card number and mobile, and then runs AddWithdrawCardTask. Success sets RESULT_OK before
 * closing, so the opening screen, such as BankCardActivity, can reload its cards. Both failure
 * paths clear the loading state and leave the page open with a toast.
 */
package com.solnorix.plugin.wallet.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.databinding.ActivityAddBankCardBinding;
import com.solnorix.plugin.wallet.entity.WithdrawCardInfo;
import com.solnorix.plugin.wallet.listener.SafeClickListener;
import com.solnorix.plugin.wallet.storage.UserInfoStore;
import com.solnorix.plugin.wallet.task.AddWithdrawCardTask;
import com.solnorix.plugin.wallet.utils.WalletUtils;

/**
 * 添加银行卡: a withdrawal card in the authenticated owner's name (card number and reserved mobile).
 * Returns RESULT_OK once the card is added.
 */
public class AddBankCardActivity extends BaseActivity {
    private ActivityAddBankCardBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAddBankCardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        UserInfoStore store = UserInfoStore.getInstance(this);
        // Only masked forms of the stored name and ID reach the screen; the user cannot edit them
        // here.
        binding.tvRealName.setText(WalletUtils.maskName(store.getDisplayName()));
        binding.tvIdNo.setText(WalletUtils.maskCardNumber(store.getDisplayId()));
        binding.btnAddBankCard.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String cardNo = binding.etBankCardNo.getBankCardText();
        String mobile = binding.etMobile.getInputText();
        // The checks run in order and stop at the first problem: an empty card number is caught
        // before the mobile is looked at, and the mobile must pass WalletUtils.isPhoneNumber.
        if (TextUtils.isEmpty(cardNo)) {
            showToast(R.string.please_input_bank_card_no);
            return;
        }
        if (!WalletUtils.isPhoneNumber(mobile)) {
            showToast(R.string.please_input_right_reserved_phone_in_bank);
            return;
        }
        // The loading state opened here is closed in each of the three callbacks below, so none of
        // them can leave it showing.
        showLoading();
        new AddWithdrawCardTask(this, cardNo, mobile, new HttpCallback<WithdrawCardInfo>() {
            @Override
            public void onSuccess(WithdrawCardInfo info) {
                hideLoading();
                // The result is set before showToastThenFinish, so it is in place when the
                // activity finishes.
                setResult(RESULT_OK);
                showToastThenFinish(R.string.add_bank_card_success);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                hideLoading();
                // A server error and a transport failure are treated the same way: the given
                // message is shown as a toast and the user can try again.
                showToast(errorMsg);
            }

            @Override
            public void onFailure(String errorMsg) {
                hideLoading();
                showToast(errorMsg);
            }
        }).execute();
    }

    @Override
    public String getPageName() {
        return "wallet_add_bankcard";
    }
}
