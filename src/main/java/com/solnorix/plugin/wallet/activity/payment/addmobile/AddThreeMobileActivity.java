/*
 * Collects the card's reserved mobile and an SMS code, then signs the channel contract so that the
 * caller can pay again. requestCode checks the mobile, asks ModifyPhoneTask to send the SMS for
 * the card and the cashier's amount, and keeps the returned contract. confirm needs that contract
 * and a code; it sends both to MobileAuthTask and finishes with RESULT_OK and the contract's
 * authOrderNo. The two steps share only the contract field, so confirm has to follow a successful
 * requestCode.
 */
package com.solnorix.plugin.wallet.activity.payment.addmobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.data.CashierDataStore;
import com.solnorix.plugin.wallet.databinding.ActivityPayThreeMobileBinding;
import com.solnorix.plugin.wallet.entity.ModifyPhoneContract;
import com.solnorix.plugin.wallet.entity.PaymentResult;
import com.solnorix.plugin.wallet.entity.SubmitProperty;
import com.solnorix.plugin.wallet.task.MobileAuthTask;
import com.solnorix.plugin.wallet.task.ModifyPhoneTask;
import com.solnorix.plugin.wallet.view.IdentifyCodeEditView;

import java.util.Locale;

/**
 * The bank asks for the card's reserved mobile (AUTH_THREE_ELE): the user enters it, confirms the
 * SMS sent to it, and the cashier pays again with the signed order ("authOrderNo").
 */
public class AddThreeMobileActivity extends BaseActivity {
    private ActivityPayThreeMobileBinding binding;
    private SubmitProperty property;
    private PaymentResult.Extension extension;
    private ModifyPhoneContract contract;

    /**
     * The property goes under "entity" and the extension under "extension"; onCreate reads both
     * back, and the page closes unless both are present.
     */
    public static void start(Activity activity, SubmitProperty property, PaymentResult.Extension extension, int requestCode) {
        Intent intent = new Intent(activity, AddThreeMobileActivity.class);
        intent.putExtra("entity", property);
        intent.putExtra("extension", extension);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        property = (SubmitProperty) getIntent().getSerializableExtra("entity");
        extension = (PaymentResult.Extension) getIntent().getSerializableExtra("extension");
        binding = ActivityPayThreeMobileBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (property == null || extension == null) {
            showToastThenFinish(R.string.page_param_error);
            return;
        }
        binding.tvBankName.setText(property.bankName);
        binding.etIdentifyCode.setCallback(new IdentifyCodeEditView.IdentifyCodeCallback() {
            @Override
            public void onRequestCode() {
                requestCode();
            }

            @Override
            public boolean isAvailable() {
                // Tells the code field whether the page is still usable; once the page is
                // finishing, it reports false.
                return !isFinishing();
            }
        });
        binding.btnPay.setOnClickListener(v -> confirm());
    }

    private void requestCode() {
        String phone = binding.etReservedPhoneNumber.getInputText();
        // Only eleven digits starting with 1 pass, e.g. "12345678901". A null, shorter or longer
        // input stops here without any request.
        if (phone == null || !phone.matches("1\\d{10}")) {
            showToast(R.string.please_input_right_phone_number);
            return;
        }
        showProgressDialog();
        // Locale.ENGLISH keeps a dot as the decimal separator, so a pay amount of 12.5 becomes
        // "12.50".
        String amount = String.format(Locale.ENGLISH, "%.2f", CashierDataStore.get(this).getPayAmount());
        // The extension's card id wins; the property's bankcardId is used only when the extension
        // has none.
        new ModifyPhoneTask<ModifyPhoneContract>(this, extension.bankCardId != null ? extension.bankCardId : property.bankcardId,
                phone, amount, extension.mainPartnerId, new HttpCallback<ModifyPhoneContract>() {
            @Override
            public void onSuccess(ModifyPhoneContract result) {
                dismissProgressDialog();
                // Each successful request replaces the contract, so confirm always uses the
                // contract of the latest SMS sent.
                contract = result;
                binding.etIdentifyCode.startCountDown();
            }

            @Override
            public void onFail(String code, String message) {
                dismissProgressDialog();
                showToast(message);
            }
        }).execute();
    }

    private void confirm() {
        String code = binding.etIdentifyCode.getIdentifyCode();
        // Checked before the code, so a user who never requested an SMS is told to request one.
        if (contract == null) {
            showToast(R.string.request_send_sms_code_again);
            return;
        }
        if (code == null || code.isEmpty()) {
            showToast(R.string.please_input_identify_code);
            return;
        }
        showProgressDialog();
        new MobileAuthTask(this, contract.authOrderNo, code, contract.authData, new HttpCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                dismissProgressDialog();
                // The authOrderNo goes back under the "authOrderNo" key, which
                // ScreenAction.onResult reads.
                setResult(RESULT_OK, new Intent().putExtra("authOrderNo", contract.authOrderNo));
                finish();
            }

            @Override
            public void onFail(String code, String message) {
                dismissProgressDialog();
                showToast(message);
            }
        }).putParam("signChannelContract", true).execute();
    }

    @Override
    public String getPageName() {
        return "pay_three_mobile";
    }
}
