/*
 * Hosts the new-card flow and keeps the single NewOption that every step reads and fills through
 * the PaymentView methods. It runs in one of two modes. Bind-only mode applies when there is no
 * PayWay but a "bizType" extra. Pay mode applies when a PayWay arrives under "entity"; the allowed
 * card kinds then come from CashierDataStore. Either way the first step is CardNoFragment. It is
 * added only on a fresh start, so a fragment restored after recreation is not stacked a second
 * time. In pay mode a successful bind stores a PaymentResult in PaymentResultHolder before the
 * page finishes.
 */
package com.solnorix.plugin.wallet.activity.payment.newoption;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.activity.payment.newoption.entity.QuickBindCardInfo;
import com.solnorix.plugin.wallet.activity.result.PaymentResultHolder;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.data.CashierDataStore;
import com.solnorix.plugin.wallet.databinding.ActivityNewOptionBinding;
import com.solnorix.plugin.wallet.entity.NewOption;
import com.solnorix.plugin.wallet.entity.PayWay;
import com.solnorix.plugin.wallet.entity.PaymentResult;
import com.solnorix.plugin.wallet.type.BankCardType;

/**
 * Pays the order with a new card ("entity" PayWay): card number (or a quick-bind bank), card info,
 * SMS signing. Paid answers RESULT_OK; a card bound by the bank's own page answers 2, so the cashier
 * queries the order again and offers it.
 */
public class NewOptionActivity extends BaseActivity implements PaymentView {
    private PayWay payWay;
    private NewOption newOption;

    public static void start(Activity activity, PayWay payWay, int requestCode) {
        Intent intent = new Intent(activity, NewOptionActivity.class);
        intent.putExtra("entity", payWay);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityNewOptionBinding binding = ActivityNewOptionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.titleBar.setTitle(R.string.add_new_bankcard);
        payWay = (PayWay) getIntent().getSerializableExtra("entity");
        newOption = new NewOption();
        // Bind-only mode takes the caller's bizType and card-kind JSON as given, and the first
        // step accepts any card type (-1).
        if (payWay == null && getIntent().hasExtra("bizType")) { // wallet_new_bankcard: bind a card only
            newOption.bizType = getIntent().getStringExtra("bizType");
            newOption.onlySupportCardV2 = getIntent().getStringExtra("onlySupportCardV2");
            if (savedInstanceState == null) {
                showFragment(CardNoFragment.newInstance(-1, true));
            }
            return;
        }
        // Neither a PayWay nor a bizType was passed, so there is nothing to run and the page ends
        // with an error toast.
        if (payWay == null) {
            showToastThenFinish(R.string.page_param_error);
            return;
        }
        CashierDataStore store = CashierDataStore.getInstance(this);
        boolean dc = store.isDebitCardPayEnabled();
        boolean cc = store.isCreditCardPayEnabled();
        newOption.forPay = true;
        newOption.bizType = "BIND_CARD_PAY";
        // Debit on and credit off gives "DC". Both on, or both off, gives "all". So for pay way
        // code X the JSON is {"X":"DC"}.
        newOption.onlySupportCardV2 = "{\"" + payWay.payWayCode + "\":\"" + (dc == cc ? "all" : dc ? "DC" : "CC") + "\"}";
        newOption.mTradeVoucherNo = store.getTradeVoucherNo();
        if (savedInstanceState == null) {
            // Makes the same choice as the initial type for CardNoFragment: -1 when both or
            // neither kind is enabled, otherwise the ordinal of BankCardType.DC or CC.
            int cardType = dc == cc ? -1 : (dc ? BankCardType.DC : BankCardType.CC).ordinal();
            showFragment(CardNoFragment.newInstance(cardType, true));
        }
    }

    @Override
    public void showQuickBindCardInfo(QuickBindCardInfo info) {
        // Result code 2 is neither RESULT_OK (-1) nor RESULT_CANCELED (0), so the caller can tell
        // a quick bind apart from payment and cancel.
        setResult(2);
        finish();
    }

    @Override
    public void showNewOption(NewOption newOption) {
        // Replaces the shared object. Later getNewOption calls see the new one, but a reference a
        // step kept earlier still points to the old one.
        this.newOption = newOption;
    }

    @Override
    public NewOption getNewOption() {
        return newOption;
    }

    /** The card is bound and the order paid with it. */
    @Override
    public void onAddSuccess(boolean success) {
        // A failed bind does nothing here, and the page stays open.
        if (!success) {
            return;
        }
        // Bind-only mode has no order, so it writes no PaymentResult.
        if (payWay == null) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        PaymentResult result = new PaymentResult();
        result.actionType = "SUCCESS";
        result.extension = new PaymentResult.Extension();
        // Reads the card id and the verify code from the shared NewOption as it stands now; the
        // verify code is stored as instOrderNo.
        result.extension.bankCardId = newOption.cardId;
        result.extension.instOrderNo = newOption.verifyCode;
        PaymentResultHolder.getInstance().setPaymentResult(result);
        // This name is sent back to the cashier's caller as "payWay" in the result JSON.
        PaymentResultHolder.getInstance().setPayWayName(payWay.getPayWayType().name());
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public PayWay getPayWay() {
        return payWay;
    }

    @Override
    public String getPageName() {
        return "wallet_new_option";
    }
}
