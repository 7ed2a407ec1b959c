/*
 * Loads the oil credit and fills the page from it: title, credit limit, description, and a button
 * whose text and target come from the response. The button is wired only after a successful load,
 * and a server error closes the page after showing its message.
 */
package com.solnorix.plugin.iou.activity.oilloan;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.iou.entity.IouOilCredit;
import com.solnorix.plugin.iou.task.LoadOilCreditTask;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.utils.WalletRouter;

/**
 * 加油额度：可用额度与说明，按钮打开服务端给出的页面
 */
public class OilCreditActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iou_oil_credit);
        showLoading();
        new LoadOilCreditTask(this, new HttpCallback<IouOilCredit>() {
            @Override
            public void onSuccess(final IouOilCredit credit) {
                hideLoading();
                // The page title comes from the response rather than from a string resource.
                setPageTitle(credit.title);
                ((TextView) findViewById(R.id.tv_amount)).setText(credit.creditLimit);
                ((TextView) findViewById(R.id.tv_content)).setText(credit.content);
                Button button = (Button) findViewById(R.id.btn_confirm);
                button.setText(credit.buttonText);
                // Tapping passes forwardUrl to WalletRouter.handleCommand, with this activity as
                // context.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WalletRouter.handleCommand(OilCreditActivity.this, credit.forwardUrl);
                    }
                });
            }

            @Override
            public void onError(String code, String message) {
                hideLoading();
                showToastThenFinish(message);
            }

            @Override
            public void onFailure(String message) {
                // A failure leaves the page open, with the loading view hidden and the fields
                // unfilled.
                hideLoading();
            }
        }).execute();
    }

    @Override
    public String getPageName() {
        return "iou_oil_credit";
    }
}
