/*
 * Shows help text and an optional service phone number passed in the entity extra. The call button
 * dials that number, and confirm finishes with RESULT_OK for the page that started this one.
 */
package com.solnorix.plugin.iou.activity.cashloan;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solnorix.plugin.iou.entity.IouCashLoanHelpInputResult;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.utils.WalletRouter;

/**
 * 帮我填（extra entity）：说明与客服电话；确认后返回 RESULT_OK，补充信息页重新加载
 */
public class HelpInputActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iou_cash_loan_help_input);
        setTitleText(R.string.help_input_info);
        final IouCashLoanHelpInputResult result =
                (IouCashLoanHelpInputResult) getIntent().getSerializableExtra("entity");
        // Without the entity the page cannot be shown, so it shows a parameter-error tip,
        // finishes, and returns before any view is filled.
        if (result == null) {
            showTipsAndFinish(R.string.page_param_error);
            return;
        }
        ((TextView) findViewById(R.id.tv_title)).setText(result.title);
        ((TextView) findViewById(R.id.tv_content)).setText(result.content);
        Button callButton = (Button) findViewById(R.id.btn_call);
        // Hidden for a null or empty phone, so the button can only be tapped when there is a
        // number to dial.
        callButton.setVisibility(TextUtils.isEmpty(result.phone) ? View.GONE : View.VISIBLE);
        callButton.setText(result.phone);
        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WalletRouter.dialPhone(HelpInputActivity.this, result.phone);
            }
        });
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this button sets RESULT_OK; leaving with back gives the default canceled
                // result.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public String getPageName() {
        return "cash_help_input";
    }
}
