/*
 * Collects marital status and a home address and posts them. Marital status comes only from a
 * picker fed by a string array, while the address is typed. submit checks both locally before any
 * request, then sends them; on success it marks RESULT_OK, hands the returned command string to
 * the router for the next step and closes.
 */
package com.solnorix.plugin.iou.driverloan.info;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.iou.driverloan.BaseLoanActivity;
import com.solnorix.plugin.iou.task.HttpRequestBuilder;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.dialog.OptionPickerDialog;
import com.solnorix.plugin.wallet.listener.SafeClickListener;
import com.solnorix.plugin.wallet.utils.WalletRouter;

/**
 * 完善资料：婚姻状况与居住地址，提交后按服务端返回的命令进入下一步
 */
public class PerfectInfoActivity extends BaseLoanActivity {
    /**
     * Its text is the only record of the picked status, and that text is what gets sent.
     */
    private TextView maritalStatusText;
    private EditText addressEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driverloan_perfect_info);
        maritalStatusText = findViewById(R.id.tv_marital_status);
        addressEdit = findViewById(R.id.et_address);
        findViewById(R.id.ll_marital_status).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                OptionPickerDialog dialog = new OptionPickerDialog(PerfectInfoActivity.this,
                        new OptionPickerDialog.OptionListener() {
                            @Override
                            public void onOptionSelected(int position, String option) {
                                maritalStatusText.setText(option);
                            }
                        });
                dialog.setOptions(R.array.array_marital_status);
                showDialogSafety(dialog);
            }
        });
        findViewById(R.id.btn_next_step).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                submit();
            }
        });
    }

    @Override
    public String getPageName() {
        return "loan_collectinfo";
    }

    private void submit() {
        // Empty text is taken to mean no option picked; the picker listener is the only code here
        // that sets it.
        if (TextUtils.isEmpty(maritalStatusText.getText())) {
            showToastRes(R.string.please_select_marital_status);
            return;
        }
        // Trimmed, so an address of only spaces counts as empty; the trimmed value is what gets
        // sent.
        String address = addressEdit.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            // The field's hint doubles as the error message, so the layout must give this field a
            // hint.
            showToast(addressEdit.getHint().toString());
            focusEditText(addressEdit);
            return;
        }
        showLoading();
        new HttpRequestBuilder<String>(this)
                .path("/app/user/submit-perfect-info")
                .param("maritalStatus", maritalStatusText.getText().toString())
                .param("address", address)
                .responseClass(String.class)
                .callback(new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String command) {
                        hideLoading();
                        // Set before finish so a caller that started this page for a result sees
                        // success.
                        setResult(RESULT_OK);
                        // The next step is launched from this still-live activity before it
                        // closes.
                        WalletRouter.handleCommand(PerfectInfoActivity.this, command);
                        finish();
                    }

                    @Override
                    public void onError(String code, String message) {
                        hideLoading();
                        // A server rejection shows its message and leaves the form filled for
                        // another try; a transport failure only drops the spinner.
                        showToast(message);
                    }

                    @Override
                    public void onFailure(String message) {
                        hideLoading();
                    }
                })
                .build().execute();
    }
}
