/*
 * Lists a user's other outstanding repayments for one business type, page by page, and lets them
 * repay the first one or open any row's detail. loadItems fills the adapter according to pageIndex
 * and keeps the summary bar, empty view and swipe mode in step with what the adapter holds. Item 0
 * is treated as the current repayment: it is checked in its row, shown in the summary and paid by
 * the button. repay creates an order and sends it to a URL route (1001) or the cashier (1000).
 * onActivityResult refreshes the list for each child screen and passes RESULT_OK up on success.
 */
package com.solnorix.plugin.iou.activity.repayment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.iou.activity.waitrepaydetail.IouWaitRepayDetailActivity;
import com.solnorix.plugin.iou.entity.IouOtherRepayItem;
import com.solnorix.plugin.iou.entity.IouRepaymentOrder;
import com.solnorix.plugin.iou.entity.IouWaitRepayItem;
import com.solnorix.plugin.iou.task.CreateRepayOrderTask;
import com.solnorix.plugin.iou.task.LoadOtherRepayItemsTask;
import com.solnorix.plugin.iou.type.ActionType;
import com.solnorix.plugin.iou.type.RepayWay;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.activity.payment.CashierConsoleActivity;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.base.BaseListAdapter;
import com.solnorix.plugin.wallet.listener.ItemClickListener;
import com.solnorix.plugin.wallet.listener.SafeClickListener;
import com.solnorix.plugin.wallet.stat.EventTracker;
import com.solnorix.plugin.wallet.tracking.IouEventTracker;
import com.solnorix.plugin.wallet.utils.WalletRouter;
import com.solnorix.plugin.wallet.view.IouTopBannerView;
import com.solnorix.plugin.wallet.view.ptr.EmptyView;
import com.solnorix.plugin.wallet.view.ptr.SwipeToLoadListView;
import com.solnorix.plugin.wallet.view.ptr.SwipeToLoadListener;
import com.solnorix.plugin.wallet.view.ptr.SwipeToLoadView;

import java.util.List;

public class OtherRepaymentActivity extends BaseActivity {
    private IouTopBannerView topBanner;
    private SwipeToLoadListView listView;
    private RelativeLayout waitRepayLayout;
    private TextView repayAmount;
    private Button repayButton;
    private EmptyView emptyView;
    private OtherRepaymentAdapter adapter;
    /**
     * Zero-based next page. onRefresh resets it and each full page of 20 advances it, so
     * onLoadMore asks for the following page.
     */
    private int pageIndex;
    private String businessType;

    @Override
    protected void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iou_other_repayment);
        businessType = getIntent().getStringExtra("businessType");
        topBanner = (IouTopBannerView) findViewById(R.id.top_banner);
        listView = (SwipeToLoadListView) findViewById(R.id.ptr_list);
        waitRepayLayout = (RelativeLayout) findViewById(R.id.rl_wait_repay);
        repayAmount = (TextView) findViewById(R.id.tv_repay_amount);
        repayButton = (Button) findViewById(R.id.btn_repay);
        repayButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                EventTracker.onEvent("iou_other_repay_repay_click");
                // The button always pays item 0, the row drawn checked and shown in the summary
                // bar.
                IouOtherRepayItem repayItem = adapter.getItem(0);
                repay(repayItem);
            }
        });
        listView.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onSafeItemClick(AdapterView<?> parent, View view, int position, long id) {
                EventTracker.onEvent("iou_other_repay_item_click");
                // Row positions run one ahead of adapter indexes, so position 1 opens item 0.
                IouOtherRepayItem repayItem = adapter.getItem(position - 1);
                IouWaitRepayItem waitRepayItem = new IouWaitRepayItem();
                // The detail screen gets only a loan project number and an UNKNOWN repay way in a
                // fresh IouWaitRepayItem; its result comes back under 1002.
                waitRepayItem.repayWay = RepayWay.UNKNOWN.name();
                waitRepayItem.loanProjNo = repayItem.loanProjNo;
                IouWaitRepayDetailActivity.start(getActivity(), waitRepayItem, 1002);
            }
        });
        listView.setOnSwipeToLoadListener(new SwipeToLoadListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from page 0, so onSuccess replaces the items rather
                // than appending.
                pageIndex = 0;
                loadItems();
            }

            @Override
            public void onLoadMore() {
                loadItems();
            }
        });

        adapter = new OtherRepaymentAdapter(this);
        listView.setAdapter(adapter);
        // No other call here starts loading, so the first page comes through the refresh path,
        // which resets pageIndex. The adapter is attached first because the load callbacks use it.
        listView.startRefresh();
        topBanner.loadBanner();
    }

    private void loadItems() {
        LoadOtherRepayItemsTask task = new LoadOtherRepayItemsTask(this, pageIndex, businessType,
                new HttpCallback<List<IouOtherRepayItem>>() {
                    @Override
                    public void onSuccess(List<IouOtherRepayItem> iouOtherRepayItems) {
                        listView.completeLoad();
                        if (pageIndex == 0) {
                            adapter.setItems(iouOtherRepayItems);
                        } else {
                            adapter.addItems(iouOtherRepayItems);
                        }

                        // Emptiness is judged on the whole adapter after merging, so an empty
                        // later page keeps the existing rows and the summary.
                        if (adapter.isEmpty()) {
                            listView.setEmptyView(createEmptyView(getString(R.string.iou_wait_repay_empty)));
                            updateRepayAmount(null);
                        } else {
                            updateRepayAmount(adapter.getItem(0));
                            // A page of 20 or more enables load more and advances pageIndex; a
                            // null list counts as short. For example, 20 items on page 0 set BOTH
                            // and move pageIndex to 1, while 5 items leave it unchanged and allow
                            // only refresh.
                            if (iouOtherRepayItems != null && iouOtherRepayItems.size() >= 20) {
                                pageIndex++;
                                listView.setMode(SwipeToLoadView.Mode.BOTH);
                            } else {
                                listView.setMode(SwipeToLoadView.Mode.REFRESH);
                            }
                        }
                    }

                    @Override
                    public void onError(String code, String reason) {
                        listView.completeLoad();

                        // With rows on screen an error is only toasted. With none, the empty view
                        // carries the message, and a tap on it retries.
                        if (adapter.isEmpty()) {
                            listView.setEmptyView(createEmptyView(reason));
                        } else {
                            showToast(reason);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        listView.completeLoad();

                        // A failure while rows are present changes nothing beyond stopping the
                        // load animation.
                        if (adapter.isEmpty()) {
                            listView.setEmptyView(createEmptyView(getString(R.string.get_iou_wait_repay_fail)));
                        }
                    }
                });
        task.execute();
    }

    /**
     * One EmptyView is created lazily and reused. Each call only changes its message, and its
     * click restarts the refresh path.
     */
    private View createEmptyView(String errorDesc) {
        if (emptyView == null) {
            emptyView = new EmptyView(this);
            emptyView.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    listView.startRefresh();
                }
            });
        }

        emptyView.setMessage(errorDesc);
        return emptyView;
    }

    private void updateRepayAmount(IouOtherRepayItem item) {
        if (item != null) {
            waitRepayLayout.setVisibility(View.VISIBLE);
            // The formatted string is parsed as HTML, so the amount appears inside whatever markup
            // the resource holds.
            repayAmount.setText(Html.fromHtml(getString(R.string.f_wait_repay_amount, item.getAmount())));
        } else {
            waitRepayLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the order from the item's repay number and type. The loading indicator stays up until
     * the call answers, and errors are toasted with the list left as is.
     */
    private void repay(IouOtherRepayItem repayItem) {
        showLoading();
        CreateRepayOrderTask task = new CreateRepayOrderTask(this, repayItem.getRepayNo(), repayItem.getRepayType(),
                new HttpCallback<IouRepaymentOrder>() {
                    @Override
                    public void onSuccess(IouRepaymentOrder iouRepaymentOrder) {
                        hideLoading();
                        if (iouRepaymentOrder.getActionType() == ActionType.URL) {
                            // URL actions come back under 1001 and cashier payments under 1000, so
                            // onActivityResult can tell them apart.
                            WalletRouter.handleCommand(getActivity(), iouRepaymentOrder.forwardUrl, 1001);
                        } else {
                            CashierConsoleActivity.start(getActivity(), iouRepaymentOrder.getPayInfo().toString(), 1000);
                        }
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1002 (detail) and 1000 (cashier) refresh and report success only on RESULT_OK. 1001 (URL
        // route) does both whatever the result, and 9527 refreshes without reporting.
        switch (requestCode) {
            case 1002:
                if (resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK);
                    listView.startRefresh();
                }
                break;
            case 1001:
                setResult(Activity.RESULT_OK);
                listView.startRefresh();
                break;
            case 1000:
                if (resultCode == RESULT_OK) {
                    // Every cashier return is tracked: success with the channel extra, otherwise
                    // fail. A null data intent makes getStringExtra throw, and the catch lets the
                    // result and refresh still happen.
                    IouEventTracker.reportRepay("rate", "success");
                    try {
                        IouEventTracker.reportRepay("repayWay", data.getStringExtra("channel"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setResult(Activity.RESULT_OK);
                    listView.startRefresh();
                } else {
                    IouEventTracker.reportRepay("rate", "fail");
                }
                break;
            case 9527:
                listView.startRefresh();
                break;
        }
    }

    @Override
    public String getPageName() {
        return "iou_other_repay";
    }

    /**
     * Finds its four views once in the constructor and is stored as the row tag for reuse.
     */
    private static class OtherRepaymentViewHolder {
        public CheckBox checkBox;
        public TextView amount;
        public TextView desc;
        public TextView time;

        OtherRepaymentViewHolder(View convertView) {
            checkBox = (CheckBox) convertView.findViewById(R.id.cb_cur_repay);
            amount = (TextView) convertView.findViewById(R.id.tv_repay_amount);
            desc = (TextView) convertView.findViewById(R.id.tv_desc);
            time = (TextView) convertView.findViewById(R.id.tv_time);
        }
    }

    private class OtherRepaymentAdapter extends BaseListAdapter<IouOtherRepayItem> {
        public OtherRepaymentAdapter(@NonNull Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            OtherRepaymentViewHolder holder;
            if (convertView == null) {
                convertView = inflate(R.layout.item_iou_wait_repay);
                holder = new OtherRepaymentViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (OtherRepaymentViewHolder) convertView.getTag();
            }

            IouOtherRepayItem repayItem = getItem(position);
            holder.amount.setText(formatString(R.string.f_amount_yuan, repayItem.getAmount()));
            // Only position 0 is checked, matching the item the repay button pays. It is set on
            // every bind so a recycled row loses an old check.
            holder.checkBox.setChecked(position == 0);
            holder.desc.setText(repayItem.getDesc());
            holder.time.setText(repayItem.getTime());

            return convertView;
        }
    }

    /**
     * businessType may be null and becomes the extra read in onCreate. Results return to the
     * caller under its requestCode, and this screen sets RESULT_OK after a successful payment or
     * detail action.
     */
    public static void start(@NonNull final Activity activity, @Nullable final String businessType, final int requestCode) {
        final Intent intent = new Intent(activity, OtherRepaymentActivity.class);
        intent.putExtra("businessType", businessType);
        activity.startActivityForResult(intent, requestCode);
    }
}
