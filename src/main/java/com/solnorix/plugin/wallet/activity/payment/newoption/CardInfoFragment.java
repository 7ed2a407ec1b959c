/*
 * Collects the cardholder name, ID number and reserved mobile for the card chosen earlier, writes
 * them into the shared NewOption, then opens SignContractFragment. For an authenticated user the
 * name and ID come from UserInfoStore. They are shown masked and the fields are locked, and
 * nextStep uses the disabled name field as the sign that it must not read those fields back.
 * Checks run when the next-step button is tapped and stop at the first field that fails.
 */
package com.solnorix.plugin.wallet.activity.payment.newoption;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseFragment;
import com.solnorix.plugin.wallet.entity.NewOption;
import com.solnorix.plugin.wallet.listener.SafeClickListener;
import com.solnorix.plugin.wallet.storage.UserInfoStore;
import com.solnorix.plugin.wallet.track.Tracker;
import com.solnorix.plugin.wallet.type.BankCardType;
import com.solnorix.plugin.wallet.utils.FormatUtils;
import com.solnorix.plugin.wallet.utils.WalletUtils;

/**
 * The card's owner and reserved mobile, after the card number: an authenticated user's name and ID
 * are known and only shown. Next is the SMS signing.
 */
public class CardInfoFragment extends BaseNewOptionFragment {
    private EditText mEtName;
    private EditText mEtIdNo;
    private EditText mEtMobile;

    public static BaseFragment newInstance() {
        return new CardInfoFragment();
    }

    @Override
    protected void onCreateLazy(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_new_option_card_info);
        NewOption option = getNewOption();
        TextView bank = findViewById(R.id.tv_bank_name);
        // Shows the bank name and then the card kind. Any cardType other than credit (CC) is
        // labelled debit.
        bank.setText(option.bankName + " " + getString(BankCardType.CC.is(option.cardType) ? R.string.credit_card : R.string.debit_card));
        mEtName = findViewById(R.id.et_real_name);
        mEtIdNo = findViewById(R.id.et_id_no);
        mEtMobile = findViewById(R.id.et_mobile);
        UserInfoStore store = UserInfoStore.getInstance(getContext());
        if (store.hasAuthenticated()) {
            // The real values go into the option and the fields get masked text. That is why
            // nextStep must not read the fields while they are disabled.
            option.cardHolderName = store.getRealName();
            option.idNo = store.getIdNo();
            mEtName.setText(FormatUtils.maskName(option.cardHolderName));
            mEtIdNo.setText(WalletUtils.maskCardNumber(option.idNo));
            mEtName.setEnabled(false);
            mEtIdNo.setEnabled(false);
        }
        findViewById(R.id.btn_next_step).setOnClickListener(new SafeClickListener() {
            @Override
            public void onPerformClick(View v) {
                // The click is tracked before validation, so it is logged even when nextStep
                // rejects the input.
                Tracker.trackClick(getPageAlias(), "click_next_step", "main", null);
                nextStep();
            }
        });
    }

    private void nextStep() {
        NewOption option = getNewOption();
        // An enabled field means the user was not authenticated, so the typed, trimmed values
        // replace whatever the option held.
        if (mEtName.isEnabled()) {
            option.cardHolderName = mEtName.getText().toString().trim();
            option.idNo = mEtIdNo.getText().toString().trim();
        }
        String mobile = mEtMobile.getText().toString().trim();
        // Name and ID only need to be non-empty. The mobile must pass WalletUtils.isPhoneNumber,
        // and if it fails the keyboard is opened on that field. Only the first failure is shown.
        if (TextUtils.isEmpty(option.cardHolderName)) {
            showToast(R.string.please_input_real_name);
        } else if (TextUtils.isEmpty(option.idNo)) {
            showToast(R.string.please_input_id_no);
        } else if (!WalletUtils.isPhoneNumber(mobile)) {
            showToast(R.string.please_input_right_reserved_phone_in_bank);
            showSoftInput(mEtMobile);
        } else {
            // The phone number is stored only after every check has passed, so a rejected tap
            // leaves the previous number in the option.
            option.phoneNumber = mobile;
            // a new sign order for these details
            option.authOrderNo = null;
            setFragment(SignContractFragment.newInstance());
        }
    }

    @Override
    public String getPageAlias() {
        // The alias depends on whether the flow pays an order. It is read from the host's
        // NewOption, so the fragment must be attached.
        return getNewOption().isForPay() ? "wallet_new_card_for_pay_info" : "wallet_new_card_info";
    }
}
