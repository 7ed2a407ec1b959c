/*
 * Loads one month's bill and shows its title, amount, status and item list, with a repay button
 * when the bill is repayable. The year and month extras go to LoadBillDetailTask. repay then
 * creates a BILL_PAY order for the loaded bill and opens either the order's forward URL or the
 * cashier, both with request code 1000. When that flow returns RESULT_OK, the page marks its own
 * result as OK and reloads the same month, so the caller and the screen both reflect the payment.
 * detail links the steps: a successful load sets it, and repay and the result handler read it.
 */
package com.solnorix.plugin.iou.billdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.iou.billdetail.model.IouBillDetail;
import com.solnorix.plugin.iou.billdetail.model.RepaymentOrder;
import com.solnorix.plugin.iou.billdetail.task.CreatePayAllOrderTask;
import com.solnorix.plugin.iou.billdetail.task.LoadBillDetailTask;
import com.solnorix.plugin.iou.type.ActionType;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.activity.payment.CashierConsoleActivity;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.base.BaseListAdapter;
import com.solnorix.plugin.wallet.utils.WalletRouter;

/**
 * 月账单详情与还本期账单；还款成功后页面结果为 RESULT_OK
 */
public class IouBillDetailActivity extends BaseActivity {
    /**
     * The last loaded bill; it stays null until the first load succeeds.
     */
    private IouBillDetail detail;
    private BillItemAdapter adapter;

    public static void start(Activity activity, int requestCode) {
        // Passes 0 for both year and month, which the detail task reads as asking for the current
        // bill.
        start(activity, 0, 0, requestCode);
    }

    public static void start(Activity activity, int year, int month, int requestCode) {
        Intent intent = new Intent(activity, IouBillDetailActivity.class);
        intent.putExtra("year", year);
        intent.putExtra("month", month);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iou_bill_detail);
        setTitleText(R.string.bill_detail);
        adapter = new BillItemAdapter(this);
        ((ListView) findViewById(R.id.list_view)).setAdapter(adapter);
        findViewById(R.id.btn_repay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repay();
            }
        });
        // Missing extras default to 0, which is the same request as the start overload without a
        // date.
        load(getIntent().getIntExtra("year", 0), getIntent().getIntExtra("month", 0));
    }

    private void load(int year, int month) {
        showLoading();
        new LoadBillDetailTask(this, year, month, new HttpCallback<IouBillDetail>() {
            @Override
            public void onSuccess(IouBillDetail bill) {
                hideLoading();
                // Stored before any view is filled, so repay and onActivityResult use the year and
                // month the server returned, not the ones requested.
                detail = bill;
                ((TextView) findViewById(R.id.tv_title)).setText(bill.year + "-" + bill.month);
                ((TextView) findViewById(R.id.tv_amount)).setText(bill.amount);
                ((TextView) findViewById(R.id.tv_status)).setText(bill.statusDesc);
                Button repayButton = (Button) findViewById(R.id.btn_repay);
                // Hiding the button for a bill that cannot be repaid keeps repay from being
                // started on it.
                repayButton.setVisibility(bill.repayable ? View.VISIBLE : View.GONE);
                adapter.setData(bill.items);
            }

            @Override
            public void onError(String code, String message) {
                hideLoading();
                // A server error ends the page after the toast; a network failure below only hides
                // the loading state and leaves the page open.
                showToastThenFinish(message);
            }

            @Override
            public void onFailure(String message) {
                hideLoading();
            }
        }).execute();
    }

    private void repay() {
        showLoading();
        // Year and month are sent as strings taken from the loaded bill, with no coupon number.
        new CreatePayAllOrderTask(this, String.valueOf(detail.year), String.valueOf(detail.month), "BILL_PAY", null,
                new HttpCallback<RepaymentOrder>() {
                    @Override
                    public void onSuccess(RepaymentOrder order) {
                        hideLoading();
                        // An order with the URL action type is routed through its forwardUrl, and
                        // any other opens the cashier with the order's pay info; both pass 1000 so
                        // onActivityResult can match the return.
                        if (order.getActionType() == ActionType.URL) {
                            WalletRouter.handleCommand(getActivity(), order.forwardUrl, 1000);
                        } else {
                            CashierConsoleActivity.start(getActivity(), order.getPayInfo().toString(), 1000);
                        }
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
                }).execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // detail must be non-null to reload. setResult comes first, so the caller learns of the
        // payment even if the reload then fails.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK && detail != null) {
            setResult(Activity.RESULT_OK);
            load(detail.year, detail.month);
        }
    }

    @Override
    public String getPageName() {
        return "iou_bill_detail";
    }

    /**
     * Binds each bill item's date, description and amount strings into a recycled or freshly
     * inflated row.
     */
    private static class BillItemAdapter extends BaseListAdapter<IouBillDetail.Item> {
        BillItemAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = inflate(R.layout.item_repayment_bill);
            }
            IouBillDetail.Item item = getItem(position);
            ((TextView) view.findViewById(R.id.tv_date)).setText(item.date);
            ((TextView) view.findViewById(R.id.tv_desc)).setText(item.desc);
            ((TextView) view.findViewById(R.id.tv_amount)).setText(item.amount);
            return view;
        }
    }
}
