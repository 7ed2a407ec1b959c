/*
 * Collects a credit card's validity and CVV, writes them into the pay way's properties and submits
 * the order again with the cashier's stored submit info. The page closes with RESULT_OK only when
 * the server answers SUCCESS. Any other action type, or a failed request, leaves the user on the
 * page with a message, so they can correct the input and try again.
 */
package com.solnorix.plugin.wallet.activity.payment.cc;

import android.os.Bundle;

import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.data.CashierDataStore;
import com.solnorix.plugin.wallet.databinding.ActivitySupplementCcInfoBinding;
import com.solnorix.plugin.wallet.entity.PaymentResult;
import com.solnorix.plugin.wallet.entity.SubmitPayWay;
import com.solnorix.plugin.wallet.task.PaymentTaskParams;
import com.solnorix.plugin.wallet.type.PayActionType;

/**
 * A credit card pays only with its validity (MMyy) and CVV (CREDIT_CARD_PAY): this screen asks for
 * them and pays the order again with the same pay way; RESULT_OK once paid.
 */
public class SupplementCcInfoActivity extends BaseActivity {
    private ActivitySupplementCcInfoBinding binding;
    private SubmitPayWay payWay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payWay = (SubmitPayWay) getIntent().getSerializableExtra("entity");
        binding = ActivitySupplementCcInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Both the pay way and its properties are needed, because submit writes into the
        // properties.
        if (payWay == null || payWay.properties == null) {
            showToastThenFinish(R.string.page_param_error);
            return;
        }
        binding.tvBankCardDesc.setText(payWay.title);
        binding.btnNextStep.setOnClickListener(v -> submit());
    }

    private void submit() {
        String validDate = binding.tvTermOfValidity.getText().toString().trim();
        String cvv = binding.etCreditCardCvv.getText().toString().trim();
        // Exactly four digits pass; "12/5" or an empty field stops here.
        if (!validDate.matches("\\d{4}")) {
            showToast(R.string.please_select_term_of_validity);
            return;
        }
        // Exactly three digits pass: "123" does, while "12" and "1234" do not.
        if (!cvv.matches("\\d{3}")) {
            showToast(R.string.please_input_credit_card_cvv);
            return;
        }
        // The values are set on the pay way before the request and stay there even if it fails;
        // the next submit overwrites them.
        payWay.properties.validDate = validDate;
        payWay.properties.cvv = cvv;
        showProgressDialog();
        new PaymentTaskParams(this, CashierDataStore.get(this).getSubmitInfo(), payWay, new HttpCallback<PaymentResult>() {
            @Override
            public void onSuccess(PaymentResult result) {
                dismissProgressDialog();
                // Any other action type, such as a further verification, is not followed here.
                // Only its message is shown, or the generic pay-fail text when it has none.
                if (PayActionType.parse(result.actionType) == PayActionType.SUCCESS) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showToast(result.resultMessage == null ? getString(R.string.pay_fail) : result.resultMessage);
                }
            }

            @Override
            public void onFail(String code, String message) {
                dismissProgressDialog();
                showToast(message);
            }
        }).execute();
    }

    @Override
    public String getPageName() {
        return "supplement_cc_info";
    }
}
