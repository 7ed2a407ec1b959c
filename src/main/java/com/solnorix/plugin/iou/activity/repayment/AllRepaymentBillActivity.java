/*
 * Shows the user's repayment bills as a summary header plus a paged list, and lets them repay
 * everything at once. Loading always starts with loadBillInfo. It fills the header and, only when
 * the bill is repayable, chains into loadBillItems for the first page. pageIndex is shared by the
 * two methods and decides whether a page replaces or extends the adapter. Tapping a row opens the
 * monthly bill detail, and the repay button creates a pay-all order that goes to a URL route or
 * the cashier. Any successful return reloads everything and passes success back to the caller for
 * request 1000.
 */
package com.solnorix.plugin.iou.activity.repayment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.iou.billdetail.IouBillDetailActivity;
import com.solnorix.plugin.iou.billdetail.model.RepaymentOrder;
import com.solnorix.plugin.iou.billdetail.task.CreatePayAllOrderTask;
import com.solnorix.plugin.iou.entity.AllRepaymentBillInfo;
import com.solnorix.plugin.iou.entity.AllRepaymentBillItem;
import com.solnorix.plugin.iou.task.LoadBillInfoTask;
import com.solnorix.plugin.iou.task.LoadBillItemsTask;
import com.solnorix.plugin.iou.type.ActionType;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.activity.payment.CashierConsoleActivity;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.base.BaseListAdapter;
import com.solnorix.plugin.wallet.dialog.ConfirmDialog;
import com.solnorix.plugin.wallet.listener.ItemClickListener;
import com.solnorix.plugin.wallet.listener.SafeClickListener;
import com.solnorix.plugin.wallet.stat.EventTracker;
import com.solnorix.plugin.wallet.utils.WalletRouter;
import com.solnorix.plugin.wallet.view.IouTopBannerView;
import com.solnorix.plugin.wallet.view.ptr.SwipeToLoadListView;
import com.solnorix.plugin.wallet.view.ptr.SwipeToLoadListener;
import com.solnorix.plugin.wallet.view.ptr.SwipeToLoadView;

import java.util.List;

public class AllRepaymentBillActivity extends BaseActivity {
    private IouTopBannerView topBanner;
    private TextView title;
    private TextView amount;
    private Button repayButton;
    private SwipeToLoadListView listView;
    private AllRepaymentBillAdapter adapter;
    /**
     * Zero-based page to request next. loadBillInfo resets it to 0 and it advances only after a
     * full page of 20 arrives, so it always names the page after the last one loaded.
     */
    private int pageIndex;

    @Override
    protected void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iou_all_repayment_bill);

        topBanner = (IouTopBannerView) findViewById(R.id.top_banner);
        title = (TextView) findViewById(R.id.tv_title);
        amount = (TextView) findViewById(R.id.tv_amount);
        repayButton = (Button) findViewById(R.id.btn_repay);
        listView = (SwipeToLoadListView) findViewById(R.id.ptr_list);
        // Swiping starts disabled; loadBillItems switches it to LOAD_MORE only once a full page
        // has arrived.
        listView.setMode(SwipeToLoadView.Mode.DISABLE);
        adapter = new AllRepaymentBillAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onSafeItemClick(AdapterView<?> parent, View view, int position, long id) {
                EventTracker.onEvent("iou_all_bill_item_click");
                // Click positions run one ahead of adapter indexes here, so position 1 maps to
                // item 0.
                openBillDetail(adapter.getItem(position - 1));
            }
        });
        // Both gestures use the normal loaders: refresh restarts from the header, and load more
        // fetches the page held in pageIndex.
        listView.setOnSwipeToLoadListener(new SwipeToLoadListener() {
            @Override
            public void onRefresh() {
                loadBillInfo();
            }

            @Override
            public void onLoadMore() {
                loadBillItems();
            }
        });
        repayButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                EventTracker.onEvent("iou_all_bill_repay_all_click");
                payAll();
            }
        });

        topBanner.loadBanner();
        // The banner loads independently of the bill data. loadBillInfo shows the loading
        // indicator, which a later loadBillItems result or an error hides.
        loadBillInfo();
    }

    private void loadBillInfo() {
        showLoading();
        // Resetting here makes the following loadBillItems call replace the list instead of
        // appending, as a retry or a reload after payment needs.
        pageIndex = 0;
        new LoadBillInfoTask(this, new HttpCallback<AllRepaymentBillInfo>() {
            @Override
            public void onSuccess(AllRepaymentBillInfo billInfo) {
                title.setText(billInfo.getTitle());
                amount.setText(billInfo.getAmount());
                repayButton.setText(billInfo.getButtonText());
                // A non-repayable bill skips the item request entirely. The loading indicator must
                // therefore be hidden here, and the list is hidden while the header still shows.
                if (billInfo.isRepayable()) {
                    loadBillItems();
                    repayButton.setEnabled(true);
                } else {
                    hideLoading();
                    repayButton.setEnabled(false);
                    listView.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onError(String code, String reason) {
                hideLoading();
                // Retry in this dialog reruns loadBillInfo, which restarts from page 0.
                showErrorDialog(reason);
            }

            @Override
            public void onFailure(String message) {
                // Failures only clear the indicator; no message is shown and the previous content
                // stays.
                hideLoading();
            }
        }).execute();
    }

    private void loadBillItems() {
        new LoadBillItemsTask(this, pageIndex, new HttpCallback<List<AllRepaymentBillItem>>() {
            @Override
            public void onSuccess(List<AllRepaymentBillItem> allBillItems) {
                hideLoading();
                listView.completeLoad();
                // Page 0 replaces whatever was shown, and later pages append.
                if (pageIndex == 0) {
                    adapter.setItems(allBillItems);
                } else {
                    adapter.addItems(allBillItems);
                }

                // 20 is treated as the page size, so a short page means no more data. For example,
                // a first page of 20 sets LOAD_MORE and moves pageIndex to 1. A later page of 7 is
                // appended, turns swiping off and leaves pageIndex where it was.
                if (allBillItems.size() < 20) {
                    listView.setMode(SwipeToLoadView.Mode.DISABLE);
                } else {
                    listView.setMode(SwipeToLoadView.Mode.LOAD_MORE);
                    pageIndex++;
                }

                // Makes the list visible again in case an earlier non-repayable response hid it.
                listView.setVisibility(View.VISIBLE);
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
        }).execute();
    }

    /**
     * Shown when a bill request returns an error code. Exit finishes this screen, and retry
     * restarts the whole load from the header.
     */
    private void showErrorDialog(String reason) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onNegativeClick() {
                finish();
            }

            @Override
            public void onPositiveClick() {
                loadBillInfo();
            }
        });

        confirmDialog.setMessage(reason);
        confirmDialog.setNegativeButton(R.string.exits);
        confirmDialog.setPositiveButton(R.string.re_try);
        confirmDialog.show();
    }

    /**
     * The item date is expected as year-month. A null item, or a value that does not split and
     * parse into two integers, leaves a -1 and the undated detail opens instead. For example, a
     * value with no '-' throws on date[1], the exception is caught, and month stays -1.
     */
    private void openBillDetail(AllRepaymentBillItem billItem) {
        int year = -1;
        int month = -1;
        if (billItem != null) {
            String repayDateStr = billItem.getDate();
            // date is formatted as year-month
            try {
                String[] date = repayDateStr.split("-");
                year = Integer.parseInt(date[0]);
                month = Integer.parseInt(date[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (year == -1 || month == -1) {
            // Both detail starts use request code 1000, so onActivityResult can pass their success
            // upward.
            IouBillDetailActivity.start(getActivity(), 1000);
        } else {
            IouBillDetailActivity.start(getActivity(), year, month, 1000);
        }
    }

    private void payAll() {
        showLoading();
        // Order creation errors are toasted rather than routed to the exit/retry dialog, so the
        // page stays open; a failure only hides the indicator.
        CreatePayAllOrderTask task = new CreatePayAllOrderTask(this, null, null, "ALL_PAY", null,
                new HttpCallback<RepaymentOrder>() {
                    @Override
                    public void onSuccess(RepaymentOrder repaymentOrder) {
                        hideLoading();
                        handlePayOrder(repaymentOrder);
                    }

                    @Override
                    public void onError(String code, String reason) {
                        hideLoading();
                        showToast(reason);
                    }

                    @Override
                    public void onFailure(String message) {
                        hideLoading();
                    }
                });
        task.execute();
    }

    private void handlePayOrder(RepaymentOrder repaymentOrder) {
        // A URL action is routed as a command, and any other action type goes to the cashier with
        // the pay info converted by toString. Both use request 1000.
        if (repaymentOrder.getActionType() == ActionType.URL) {
            WalletRouter.handleCommand(getActivity(), repaymentOrder.forwardUrl, 1000);
        } else {
            CashierConsoleActivity.start(this, repaymentOrder.getPayInfo().toString(), 1000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful child result reloads from the header, so the header and list reflect a
        // payment just made. Only request 1000 also reports RESULT_OK to whoever launched this
        // screen; for DriverRepaymentActivity that triggers its own reload.
        if (resultCode == Activity.RESULT_OK) {
            loadBillInfo();

            if (requestCode == 1000) {
                setResult(RESULT_OK);
            }
        }
    }

    @Override
    public String getPageName() {
        return "iou_all_bill";
    }

    /**
     * Holds the row's three text views so recycled rows skip findViewById.
     */
    private static class AllRepaymentBillViewHolder {
        public TextView date;
        public TextView amount;
        public TextView status;
    }

    private static class AllRepaymentBillAdapter extends BaseListAdapter<AllRepaymentBillItem> {

        public AllRepaymentBillAdapter(@NonNull Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AllRepaymentBillViewHolder holder;
            // Rows are inflated once and their holder is stored in the tag, and a recycled
            // convertView reuses that holder. Every field is therefore set below on each call, or
            // values from another item would show.
            if (convertView == null) {
                convertView = inflate(R.layout.item_iou_all_repayment_bill);
                holder = new AllRepaymentBillViewHolder();
                holder.date = (TextView) convertView.findViewById(R.id.tv_date);
                holder.amount = (TextView) convertView.findViewById(R.id.tv_amount);
                holder.status = (TextView) convertView.findViewById(R.id.tv_status);
                convertView.setTag(holder);
            } else {
                holder = (AllRepaymentBillViewHolder) convertView.getTag();
            }

            AllRepaymentBillItem billItem = getItem(position);
            holder.date.setText(billItem.getDate());
            holder.amount.setText(billItem.getAmount());
            holder.status.setText(billItem.getStatus());

            return convertView;
        }
    }
}
