/*
 * Collects an SMS verification code for a pay way handed in by the launching intent, then submits
 * that pay way with the code attached. start() packs the SubmitPayWay into the "entity" extra, and
 * onCreate reads it back and pulls authOrderNo and mobile out of the JSON in its actionData. The
 * page shows the masked phone number and starts the resend countdown. A resend runs
 * SendIdentifyCodeTask against authOrderNo and restarts the countdown only on success. The pay
 * button copies the entered code into the pay way's properties and passes it to startPay.
 */
package com.solnorix.plugin.wallet.activity.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.entity.SubmitPayWay;
import com.solnorix.plugin.wallet.listener.SafeClickListener;
import com.solnorix.plugin.wallet.task.SendIdentifyCodeTask;
import com.solnorix.plugin.wallet.utils.WalletUtils;
import com.solnorix.plugin.wallet.view.IdentifyCodeEditView;

import org.json.JSONObject;

public class UnionPayAuthActivity extends BaseCashierConsoleActivity {
    private IdentifyCodeEditView identifyCodeView;
    private SubmitPayWay payWay;
    /**
     * Parsed from actionData in onCreate and sent with every resend request.
     */
    private String authOrderNo;

    @Override
    protected void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unionpay_auth);

        identifyCodeView = findViewById(R.id.et_identify_code);

        String mobile = null;

        // A missing extra, invalid JSON, or an absent authOrderNo or mobile key all throw here,
        // because JSONObject.getString throws on missing keys. Each case lands in the catch, which
        // nulls payWay.
        try {
            payWay = (SubmitPayWay) getIntent().getSerializableExtra("entity");
            JSONObject object = new JSONObject(payWay.properties.actionData);
            this.authOrderNo = object.getString("authOrderNo");
            mobile = object.getString("mobile");
        } catch (Exception e) {
            payWay = null;
        }

        // On the error branch no listeners are attached and the countdown never starts, so the
        // form stays inert.
        if (payWay == null) {
            showPageError(R.string.page_param_error);
        } else {

            findViewById(R.id.btn_pay).setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    submitIdentifyCode();
                }
            });

            identifyCodeView.setCallback(new IdentifyCodeEditView.IdentifyCodeCallback() {
                @Override
                public void onSendIdentifyCode() {
                    sendIdentifyCode();
                }

                @Override
                public boolean isAlive() {
                    // Reports the page as alive until finish has been called.
                    return !isFinishing();
                }
            });

            ((TextView) findViewById(R.id.tv_tips)).
                    setText(getString(R.string.f_had_send_sms_identify_code_to_phone, WalletUtils.maskPhoneMiddle(mobile)));

            // Starts the countdown without calling sendIdentifyCode, so opening the page sends no
            // request of its own.
            identifyCodeView.startCountdown();
        }
    }

    private void sendIdentifyCode() {
        // Each of the three callbacks hides the loading indicator, so it is cleared whichever way
        // the task ends.
        showLoading();
        new SendIdentifyCodeTask(this, authOrderNo, new HttpCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                hideLoading();
                identifyCodeView.startCountdown();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                hideLoading();
                showMessage(errorMsg);
            }

            @Override
            public void onException(String exception) {
                // On an exception no message is shown and the countdown is not restarted.
                hideLoading();
            }
        }).execute();
    }

    private void submitIdentifyCode() {
        String code = identifyCodeView.getIdentifyCode();

        // A null or empty code stops here with a toast and moves keyboard focus to the input.
        if (TextUtils.isEmpty(code)) {
            showToast(R.string.please_input_identify_code);
            showKeyboard(identifyCodeView.getEditText());
        } else {
            // Mutates the payWay read in onCreate, so a second tap overwrites the earlier code
            // before paying again.
            payWay.properties.setIdentifyCode(code);
            startPay(payWay);
        }
    }

    @Override
    protected void onDestroy() {
        // identifyCodeView is assigned before the parsing step, so this runs even when the page
        // showed a parameter error.
        identifyCodeView.stopCountdown();
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "union_pay_quth";
    }

    /**
     * The result comes back to the caller's onActivityResult under requestCode.
     */
    public static void start(@NonNull Activity activity, @NonNull SubmitPayWay payWay, int requestCode) {
        Intent intent = new Intent(activity, UnionPayAuthActivity.class);
        intent.putExtra("entity", payWay);
        activity.startActivityForResult(intent, requestCode);
    }
}
