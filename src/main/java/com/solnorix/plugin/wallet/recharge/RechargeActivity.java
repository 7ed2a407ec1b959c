/*
 * Reads an amount, asks the server for an online-bank recharge, then opens the returned bank form
 * in a web page and waits for it. The bank page's OK result marks success, shown in a tips dialog
 * that finishes the screen on confirm. Server errors leave the screen open with a toast.
 */
package com.solnorix.plugin.wallet.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.activity.WebActivity;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.dialog.TipsDialog;
import com.solnorix.plugin.wallet.entity.RechargeApplyResult;
import com.solnorix.plugin.wallet.listener.SafeClickListener;
import com.solnorix.plugin.wallet.task.RechargeOnlineBankTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 充值: an amount, applied as an online-bank recharge whose bank form page is then opened. Returns
 * RESULT_OK after the bank page, or the server's message under extra "msg".
 */
public class RechargeActivity extends BaseActivity {
    private static final int REQUEST_BANK_FORM = 1000;

    private EditText amountEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);

        amountEdit = (EditText) findViewById(R.id.et_recharge_amount);
        findViewById(R.id.btn_submit).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String text = amountEdit.getText().toString().trim();
        double amount;
        try {
            // Empty and unparseable text both count as 0, so "abc" and "" both reach the prompt
            // below.
            amount = TextUtils.isEmpty(text) ? 0 : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            amount = 0;
        }
        // Zero and negative amounts, such as 0.00 or -5, stop here before any request is sent.
        if (amount <= 0) {
            showToast(R.string.please_input_recharge_amount);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // The trimmed text, not the parsed double, is sent, so 12.50 goes out exactly as typed.
        params.put("amount", text);
        showLoading();
        new RechargeOnlineBankTask(this, params, new HttpCallback<RechargeApplyResult>() {
            @Override
            public void onSuccess(RechargeApplyResult result) {
                hideLoading();
                WebActivity.openWebPage(getActivity(), result.bankFormUrl, getString(R.string.recharge), REQUEST_BANK_FORM);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                hideLoading();
                Intent data = new Intent();
                data.putExtra("msg", errorMsg);
                // The result is set but the screen is not finished, so the user can retry; if they
                // leave instead, the caller gets cancel with the message.
                setResult(RESULT_CANCELED, data);
                showToast(errorMsg);
            }

            @Override
            public void onFailure(String errorMsg) {
                // Unlike onError, no result is set here; the message is only shown.
                hideLoading();
                showToast(errorMsg);
            }
        }).execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the bank page counts; any other result leaves the screen as it
        // is.
        if (requestCode == REQUEST_BANK_FORM && resultCode == RESULT_OK) {
            // Set before the dialog, so the caller gets OK however the screen closes after this.
            setResult(RESULT_OK);
            TipsDialog dialog = new TipsDialog(this, new TipsDialog.Callback2() {
                @Override
                public void onConfirm() {
                    finish();
                }
            });
            dialog.setMessageRes(R.string.recharge_success_tips);
            showDialogSafely(dialog);
        }
    }

    @Override
    public String getPageName() {
        return "wallet_recharge";
    }
}
