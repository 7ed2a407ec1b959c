/*
 * Shows the awaiting-repayment details of one item passed as a serializable extra, and picks the
 * fragment by the item's repay way. PAY_OFF goes to PayOffWaitRepayFragment and any other way goes
 * to NormalWaitRepayFragment; both get the loan project number. start is the entry point and uses
 * startActivityForResult, so the caller receives this page's result.
 */
package com.solnorix.plugin.iou.activity.waitrepaydetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solnorix.plugin.iou.entity.IouWaitRepayItem;
import com.solnorix.plugin.iou.type.RepayWay;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseActivity;

/**
 * 待还详情：账单周期（PAY_OFF）或分期订单，按借款编号加载；还款成功时页面结果为 RESULT_OK
 */
public class IouWaitRepayDetailActivity extends BaseActivity {

    public static void start(Activity activity, IouWaitRepayItem item, int requestCode) {
        Intent intent = new Intent(activity, IouWaitRepayDetailActivity.class);
        intent.putExtra("entity", item);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iou_wait_repay_detail);
        setTitleText(R.string.wait_repay_detail);
        IouWaitRepayItem item = (IouWaitRepayItem) getIntent().getSerializableExtra("entity");
        // Without the entity extra, the page shows a parameter-error tip and closes before any
        // fragment is added.
        if (item == null) {
            showTipsAndFinish(R.string.page_param_error);
        } else if (RepayWay.parse(item.repayWay) == RepayWay.PAY_OFF) {
            showFragment(PayOffWaitRepayFragment.newInstance(item.loanProjNo));
        } else {
            showFragment(NormalWaitRepayFragment.newInstance(item.loanProjNo));
        }
    }

    @Override
    public String getPageName() {
        return "iou_wait_repay_detail";
    }
}
