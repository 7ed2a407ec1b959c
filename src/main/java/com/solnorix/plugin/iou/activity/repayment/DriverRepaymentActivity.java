/*
 * Hub screen for repayments of one business type. It loads a DriverRepaymentInfo, binds its texts
 * to three entry sections and two buttons, and routes each tap to the bill detail,
 * other-repayment, all-bills, repayment record or help page. The businessType extra is passed on
 * to the load task and to the screens that need it. Only bindInfo fills repaymentInfo and the help
 * button's tag, so a tap before the load finishes falls back to the undated bill detail or an
 * empty tag. Child screens started with request 1000 report success back here, which reloads the
 * info and passes RESULT_OK up.
 */
package com.solnorix.plugin.iou.activity.repayment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.iou.activity.IouRepaymentRecordActivity;
import com.solnorix.plugin.iou.billdetail.IouBillDetailActivity;
import com.solnorix.plugin.iou.entity.DriverRepaymentInfo;
import com.solnorix.plugin.iou.task.LoadDriverRepaymentTask;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.dialog.ConfirmDialog;
import com.solnorix.plugin.wallet.listener.SafeClickListener;
import com.solnorix.plugin.wallet.stat.EventTracker;
import com.solnorix.plugin.wallet.utils.WalletRouter;
import com.solnorix.plugin.wallet.view.IouTopBannerView;
import com.solnorix.utils.text.StringUtils;

public class DriverRepaymentActivity extends BaseActivity {
    private IouTopBannerView topBanner;
    private LinearLayout billLayout;
    private TextView billTitle;
    private TextView billTips;
    private LinearLayout otherRepayLayout;
    private TextView otherRepayTitle;
    private TextView otherRepayTips;
    private LinearLayout allBillLayout;
    private TextView allBillTitle;
    private TextView allBillTips;
    private Button repayRecordButton;
    private Button commonProblemButton;
    /**
     * Last successfully loaded info. It is null until the first load succeeds and is kept through
     * later failed reloads.
     */
    private DriverRepaymentInfo repaymentInfo;
    /**
     * Read from the launching intent and possibly null; it is passed unchanged to the load task
     * and to the child screens.
     */
    private String businessType;

    @Override
    protected void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iou_driver_repayment);

        businessType = getIntent().getStringExtra("businessType");
        String title = getIntent().getStringExtra("title");
        // The title extra is optional; without it the layout's own page title stays.
        if (!StringUtils.isEmpty(title)) {
            setPageTitle(title);
        }
        topBanner = (IouTopBannerView) findViewById(R.id.top_banner);
        billLayout = (LinearLayout) findViewById(R.id.ll_bill);
        billTitle = (TextView) findViewById(R.id.tv_bill_title);
        billTips = (TextView) findViewById(R.id.tv_bill_tips);
        otherRepayLayout = (LinearLayout) findViewById(R.id.ll_other_repay);
        otherRepayTitle = (TextView) findViewById(R.id.tv_other_repay_title);
        otherRepayTips = (TextView) findViewById(R.id.tv_other_repay_tips);
        allBillLayout = (LinearLayout) findViewById(R.id.ll_all_bill);
        allBillTitle = (TextView) findViewById(R.id.tv_all_bill_title);
        allBillTips = (TextView) findViewById(R.id.tv_all_bill_tips);
        repayRecordButton = (Button) findViewById(R.id.btn_repay_record);
        commonProblemButton = (Button) findViewById(R.id.btn_common_problem);

        billLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                EventTracker.onEvent("iou_driver_repay_bill_click");
                // billDate is split on '-' into year and month, so it must have the year-month
                // form. With no info yet, or an empty date, the undated bill detail opens.
                if (repaymentInfo != null && !StringUtils.isEmpty(repaymentInfo.billDate)) {
                    int year = Integer.parseInt(repaymentInfo.billDate.split("-")[0]);
                    int month = Integer.parseInt(repaymentInfo.billDate.split("-")[1]);
                    IouBillDetailActivity.start(DriverRepaymentActivity.this, year, month, 1000);
                } else {
                    IouBillDetailActivity.start(DriverRepaymentActivity.this, 1000);
                }
            }
        });
        otherRepayLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                EventTracker.onEvent("iou_driver_repay_other_click");
                // OtherRepaymentActivity.start forwards businessType and starts that screen for a
                // result under 1000.
                OtherRepaymentActivity.start(DriverRepaymentActivity.this, businessType, 1000);
            }
        });
        allBillLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                EventTracker.onEvent("iou_driver_repay_all_click");
                // AllRepaymentBillActivity sets RESULT_OK for its own request 1000 after a
                // payment, and that result arrives here as request 1000 too.
                launchForResult(AllRepaymentBillActivity.class, 1000);
            }
        });
        repayRecordButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                EventTracker.onEvent("iou_driver_repay_record_click");
                IouRepaymentRecordActivity.start(DriverRepaymentActivity.this, businessType);
            }
        });
        commonProblemButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                EventTracker.onEvent("iou_driver_repay_problem_click");
                // The help URL travels in the button's tag, set in bindInfo; before the first
                // successful load the tag is null.
                WalletRouter.openCommonWeb((String) v.getTag());
            }
        });

        loadRepaymentInfo();
    }

    private void loadRepaymentInfo() {
        showLoading();
        LoadDriverRepaymentTask task = new LoadDriverRepaymentTask(this, businessType, new HttpCallback<DriverRepaymentInfo>() {
            @Override
            public void onSuccess(DriverRepaymentInfo driverRepaymentInfo) {
                hideLoading();
                // The banner loads only after a successful info load, so an error leaves it
                // unloaded.
                topBanner.loadBanner();
                bindInfo(driverRepaymentInfo);
            }

            @Override
            public void onError(String code, String reason) {
                hideLoading();
                showErrorDialog(reason);
            }

            @Override
            public void onFailure(String message) {
                hideLoading();
            }
        });
        task.execute();
    }

    /**
     * The negative button is labelled Cancel here but still finishes this screen; retry reruns
     * loadRepaymentInfo.
     */
    private void showErrorDialog(String reason) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onNegativeClick() {
                finish();
            }

            @Override
            public void onPositiveClick() {
                loadRepaymentInfo();
            }
        });
        confirmDialog.setMessage(reason);
        confirmDialog.setNegativeButton(R.string.cancel);
        confirmDialog.setPositiveButton(R.string.re_try);
        confirmDialog.show();
    }

    private void bindInfo(DriverRepaymentInfo driverRepaymentInfo) {
        // Stored before binding so the bill section's click handler can read billDate.
        repaymentInfo = driverRepaymentInfo;
        billTitle.setText(driverRepaymentInfo.getBillTitle());
        billTips.setText(driverRepaymentInfo.getBillTips());
        otherRepayTitle.setText(driverRepaymentInfo.getOtherRepayTitle());
        otherRepayTips.setText(driverRepaymentInfo.getOtherRepayTips());
        allBillTitle.setText(driverRepaymentInfo.getAllBillTitle());
        allBillTips.setText(driverRepaymentInfo.getAllBillTips());
        repayRecordButton.setText(driverRepaymentInfo.getRepayRecordText());
        commonProblemButton.setText(driverRepaymentInfo.getCommonProblemText());
        // The tag carries the URL to the help button's click handler.
        commonProblemButton.setTag(driverRepaymentInfo.getCommonProblemUrl());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Request 9527 only reloads, while request 1000 also reports RESULT_OK to this
            // screen's caller. Other codes and non-OK results are ignored.
            if (requestCode == 9527) {
                loadRepaymentInfo();
            } else if(requestCode == 1000) {
                setResult(Activity.RESULT_OK);
                loadRepaymentInfo();
            }
        }
    }

    @Override
    public String getPageName() {
        return "iou_driver_repay";
    }
}
