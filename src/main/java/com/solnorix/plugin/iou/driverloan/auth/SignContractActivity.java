/*
 * Shows the loan contract in a WebView and signs it once the user has ticked agreement. The
 * contract address is built from the user id and the amount, business, product, card and purpose
 * extras. Signing sends the product code, and the server's reply is a command handed to
 * WalletRouter before the page closes with RESULT_OK.
 */
package com.solnorix.plugin.iou.driverloan.auth;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.iou.driverloan.BaseLoanActivity;
import com.solnorix.plugin.iou.task.HttpRequestBuilder;
import com.solnorix.plugin.iou.url.ContractModelUrl;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.config.AppChannel;
import com.solnorix.plugin.wallet.listener.SafeClickListener;
import com.solnorix.plugin.wallet.utils.WalletRouter;

/**
 * 司机贷合同签署：合同页（金额、产品、卡、用途取自路由参数），同意后签署，服务端返回下一步命令
 */
public class SignContractActivity extends BaseLoanActivity {
    private CheckBox agreeCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iou_driver_loan_sign_contract);
        agreeCheckBox = findViewById(R.id.cb_agree);
        // An amount extra such as "1500.5" is passed as 1500.5, and an empty or missing one is
        // passed as 0.
        String amount = getIntent().getStringExtra("amount");
        ((WebView) findViewById(R.id.web_view)).loadUrl(ContractModelUrl.getUrl(AppChannel.getUid(),
                TextUtils.isEmpty(amount) ? 0 : Double.parseDouble(amount),
                getIntent().getStringExtra("businessCode"), getIntent().getStringExtra("productCode"),
                getIntent().getStringExtra("bankCardId"), getIntent().getStringExtra("spendType")));
        findViewById(R.id.btn_confirm).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // The checkbox hint doubles as the prompt shown when agreement has not been
                // ticked.
                if (!agreeCheckBox.isChecked()) {
                    showToast(agreeCheckBox.getHint().toString());
                } else {
                    sign();
                }
            }
        });
    }

    @Override
    public String getPageName() {
        return "loan_collectinfo_sign";
    }

    private void sign() {
        showLoading();
        // Only the product code is sent, and the reply body is parsed as a plain String command.
        new HttpRequestBuilder<String>(this)
                .path("/app/user/sign-loan-contract")
                .param("productCode", getIntent().getStringExtra("productCode"))
                .responseClass(String.class)
                .callback(new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String command) {
                        hideLoading();
                        // The result is set before routing and finishing, so the caller sees
                        // success even when the command opens another page.
                        setResult(RESULT_OK);
                        WalletRouter.handleCommand(SignContractActivity.this, command);
                        finish();
                    }

                    @Override
                    public void onError(String code, String message) {
                        hideLoading();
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
