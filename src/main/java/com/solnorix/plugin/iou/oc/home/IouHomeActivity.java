/*
 * Home page of the loan feature. Three fixed rows open the pending-repayment, order and
 * repayment-record pages. The title, credit limit, centre text and main button come from
 * MainInfoTask. The info is loaded in onResume, so returning from any child page reloads it and
 * the button reflects the latest state. The button is enabled only when the response allows cash
 * loans. Its click goes either to a web page or to the app's command router, depending on the
 * action type the info reports.
 */
package com.solnorix.plugin.iou.oc.home;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.iou.activity.IouRepaymentRecordActivity;
import com.solnorix.plugin.iou.activity.IouWaitRepayActivity;
import com.solnorix.plugin.iou.activity.order.IouOrderActivity;
import com.solnorix.plugin.iou.entity.IouCashLoanMainInfo;
import com.solnorix.plugin.iou.task.MainInfoTask;
import com.solnorix.plugin.iou.type.ActionType;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.utils.WalletRouter;

/**
 * 借款首页：额度与借款入口，待还款、借条订单、还款记录
 */
public class IouHomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iou_home);
        findViewById(R.id.ll_iou_wait_repay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(IouWaitRepayActivity.class);
            }
        });
        findViewById(R.id.ll_iou_orders).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(IouOrderActivity.class);
            }
        });
        findViewById(R.id.ll_repay_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IouRepaymentRecordActivity.start(IouHomeActivity.this, null);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so each visit shows the loader and overwrites the values from the
        // previous load.
        showLoading();
        new MainInfoTask(this, new HttpCallback<IouCashLoanMainInfo>() {
            @Override
            public void onSuccess(final IouCashLoanMainInfo info) {
                hideLoading();
                setPageTitle(info.title);
                ((TextView) findViewById(R.id.tv_amount)).setText(info.creditLimit);
                ((TextView) findViewById(R.id.tv_content)).setText(info.centerContent);
                Button button = (Button) findViewById(R.id.btn_confirm);
                button.setText(info.buttonContent);
                button.setEnabled(info.cashLoanEnable);
                // Each reload sets a fresh listener that captures this response's info, so a click
                // always uses the latest forward URL.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // URL actions open a generic web page; any other action type hands the
                        // same string to the router as a command.
                        if (info.getButtonActionType() == ActionType.URL) {
                            WalletRouter.openCommonWeb(info.buttonContentForwardUrl);
                        } else {
                            WalletRouter.handleCommand(IouHomeActivity.this, info.buttonContentForwardUrl);
                        }
                    }
                });
            }

            @Override
            public void onError(String code, String message) {
                hideLoading();
                showToast(message);
            }

            @Override
            public void onFailure(String message) {
                // A failure leaves the previous values on screen, or the layout defaults on the
                // first load.
                hideLoading();
            }
        }).execute();
    }

    @Override
    public String getPageName() {
        return "iou_home";
    }
}
