/*
 * Shows one installment repayment, chosen by the "id" argument, as a header of order and amount
 * fields, a pull-to-refresh list of installment bills, and a bottom bar with the amount due and a
 * repay button. initView wires the views and calls autoRefresh, whose onRefresh runs
 * loadRepayDetail. Its success callback fills the header and passes the bills to showBills, which
 * picks the first unpaid, bad or overdue bill into selectedBill before the adapter draws the rows.
 * The repay button sends selectedBill to startRepay, which creates a repayment order and hands off
 * to a routed URL or to the cashier screen. onActivityResult reports the outcome and reloads
 * through the same refresh path.
 */
package com.solnorix.plugin.iou.activity.waitrepaydetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hcb.wallet.http.callback.HttpCallback;
import com.hcb.wallet.http.util.StringUtils;
import com.solnorix.plugin.iou.entity.IouNormalWaitRepay;
import com.solnorix.plugin.iou.entity.IouNormalWaitRepayBillItem;
import com.solnorix.plugin.iou.entity.IouRepaymentOrder;
import com.solnorix.plugin.iou.task.CreateRepayOrderTask;
import com.solnorix.plugin.iou.task.LoadNormalWaitRepayTask;
import com.solnorix.plugin.iou.type.ActionType;
import com.solnorix.plugin.iou.type.RepayStatus;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.activity.payment.CashierConsoleActivity;
import com.solnorix.plugin.wallet.base.BaseFragment;
import com.solnorix.plugin.wallet.base.BaseListAdapter;
import com.solnorix.plugin.wallet.dialog.TipsDialog;
import com.solnorix.plugin.wallet.listener.SafeClickListener;
import com.solnorix.plugin.wallet.tracking.IouEventTracker;
import com.solnorix.plugin.wallet.utils.WalletRouter;
import com.solnorix.plugin.wallet.utils.WalletUtils;
import com.solnorix.plugin.wallet.view.ptr.SwipeToLoadListView;
import com.solnorix.plugin.wallet.view.ptr.SwipeToLoadListener;

import java.util.List;

public class NormalWaitRepayFragment extends BaseFragment {

    /**
     * Refreshing this list is the only path that reloads the detail, so autoRefresh serves as the
     * reload trigger for the first load, the repay button and returns from payment.
     */
    private SwipeToLoadListView listView;
    /**
     * Bottom bar with the amount due and the repay button; it is hidden when no bill is due.
     */
    private LinearLayout waitRepayLayout;
    private TextView repayAmountText;
    private Button repayButton;
    private NormalBillAdapter billAdapter;

    // header views
    private TextView goodsDescText;
    private TextView orderNoText;
    private TextView orderTimeText;
    private TextView principalText;
    private TextView serviceFeeText;
    private TextView totalAmountText;
    private TextView installmentAccountText;

    /**
     * Read from the "id" argument in initView and sent to both the load task and the order task.
     */
    private String repayId; // 还款 Id
    /**
     * Set only by showBills, to the first bill in list order whose status is UNREPAY, BAD or
     * OVERDUE, or null when there is none. The adapter compares each row's id with it to decide
     * which row shows the check box.
     */
    private IouNormalWaitRepayBillItem selectedBill; // 已选中的账单

    /**
     * Builds the screen, but only once a non-empty id is present. Without one it shows the error
     * dialog and returns before the header, listeners and adapter are created.
     */
    @Override
    protected void initView(final Bundle savedInstanceState) {
        setContentView(R.layout.fragment_wait_repay_normal);

        listView = (SwipeToLoadListView) findViewById(R.id.ptr_list);
        waitRepayLayout = (LinearLayout) findViewById(R.id.ll_wait_repay);
        repayAmountText = (TextView) findViewById(R.id.tv_repay_amount);
        repayButton = (Button) findViewById(R.id.btn_repay);

        // Any exception thrown while reading the arguments, such as when no bundle was set, is
        // swallowed and leaves repayId null, and the check below catches that.
        try {
            repayId = getArguments().getString("id");
        } catch (Exception e) {

        }

        // Nothing can be loaded without an id, so setup stops here and only the dialog remains;
        // confirming it finishes the activity.
        if (StringUtils.isEmpty(repayId)) {
            showParamErrorDialog();
            return;
        }

        // The header is inflated with listView as parent only for layout params and is not
        // attached (false); addHeaderView attaches it so it scrolls with the bills.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_wait_repay_normal, listView, false);
        goodsDescText = (TextView) headerView.findViewById(R.id.tv_desc);
        orderNoText = (TextView) headerView.findViewById(R.id.tv_no);
        orderTimeText = (TextView) headerView.findViewById(R.id.tv_time);
        principalText = (TextView) headerView.findViewById(R.id.tv_installment_principal);
        serviceFeeText = (TextView) headerView.findViewById(R.id.tv_installment_service_fee);
        totalAmountText = (TextView) headerView.findViewById(R.id.tv_total_should_repay);
        installmentAccountText = (TextView) headerView.findViewById(R.id.tv_installment_account);

        repayButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(final View v) {
                // selectedBill is null before the first load completes or when nothing is due, so
                // a tap then reloads instead of creating an order.
                if (selectedBill != null) {
                    startRepay(selectedBill);
                } else {
                    listView.autoRefresh();
                }
            }
        });

        listView.setOnSwipeToLoadListener(new SwipeToLoadListener() {
            @Override
            public void onRefresh() {
                loadRepayDetail();
            }

            // The whole detail comes in one response, so there is nothing more to load.
            @Override
            public void onLoadMore() {

            }
        });
        // Header fields must exist before the first autoRefresh, because its success callback
        // writes to them.
        listView.addHeaderView(headerView);

        billAdapter = new NormalBillAdapter(getActivity());

        listView.setAdapter(billAdapter);

        // Starts the first load through the refresh listener, so the refresh indicator shows while
        // it runs.
        listView.autoRefresh();
    }

    /**
     * The dialog is built in any case but shown only while the fragment is attached; when it is
     * not shown, the activity stays open.
     */
    private void showParamErrorDialog() {
        final TipsDialog tipsDialog = new TipsDialog(getActivity(), new TipsDialog.Callback2() {
            @Override
            public void onConfirm() {
                finishActivity();
            }
        });

        tipsDialog.setIcon(R.drawable.img_warning);
        tipsDialog.setMessageRes(R.string.page_param_error);

        if (isAdded()) {
            tipsDialog.show();
        }
    }

    /**
     * Every callback ends the refresh first, so the indicator stops whatever the outcome. onError
     * also toasts the server message, while onFailure shows nothing.
     */
    private void loadRepayDetail() {
        new LoadNormalWaitRepayTask(getActivity(), repayId, new HttpCallback<IouNormalWaitRepay>() {
            @Override
            public void onSuccess(final IouNormalWaitRepay repayDetail) {
                listView.finishRefresh();

                goodsDescText.setText(repayDetail.goodsDescription);
                // Date strings use WalletUtils.formatDate with the pattern yyyy-MM-dd.
                orderNoText.setText(getString(R.string.f_order_no, repayDetail.repayOrderNo));
                orderTimeText.setText(WalletUtils.formatDate(repayDetail.orderAddTime, "yyyy-MM-dd"));
                principalText.setText(getString(R.string.f_amount, repayDetail.currentPrincipal));
                serviceFeeText.setText(getString(R.string.f_amount, repayDetail.serviceFee));
                totalAmountText.setText(getString(R.string.f_amount, repayDetail.totalAmount));
                // This format string takes two values, the amount already paid and then the amount
                // still unpaid.
                installmentAccountText.setText(getString(R.string.f_installment_account, repayDetail.paidTotalAmount, repayDetail.unpaidtotalAmount));
                // Bills go last, after the header text is set.
                showBills(repayDetail.installmentInfos);
            }

            @Override
            public void onError(final String addition, final String message) {
                listView.finishRefresh();
                showErrorToast(message);
            }

            @Override
            public void onFailure(final String message) {
                listView.finishRefresh();
            }
        }).execute();
    }

    /**
     * Clears the previous selection first, so a bill paid since the last load is not kept. For
     * example, statuses PAID, PAID, OVERDUE, UNREPAY select the third bill, because the scan stops
     * at the first match. A null or empty list leaves the selection null and hides the bottom bar.
     */
    private void showBills(final List<IouNormalWaitRepayBillItem> items) {
        selectedBill = null;

        if (items != null && !items.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                IouNormalWaitRepayBillItem item = items.get(i);
                RepayStatus status = item.getRepayStatus();
                if (status == RepayStatus.UNREPAY ||
                        status == RepayStatus.BAD ||
                        status == RepayStatus.OVERDUE) {
                    selectedBill = item;
                    break;
                }
            }
        }

        // The selection must be set before setData, because the rows the adapter then draws read
        // selectedBill.
        showRepayAmount(selectedBill);
        billAdapter.setData(items);
    }

    /**
     * The formatted string passes through Html.fromHtml, so f_wait_repay_amount can carry markup
     * that styles the amount.
     */
    private void showRepayAmount(@Nullable IouNormalWaitRepayBillItem item) {
        if (item != null) {
            waitRepayLayout.setVisibility(View.VISIBLE);
            //noinspection deprecation
            repayAmountText.setText(Html.fromHtml(getString(R.string.f_wait_repay_amount, item.amount)));
        } else {
            waitRepayLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Creates an order for repayId and the chosen bill's id behind a loading dialog, and every
     * callback dismisses it. A URL action goes through WalletRouter with request code 1001. Any
     * other action opens the cashier with the order's pay info as a string and request code 1000.
     */
    private void startRepay(IouNormalWaitRepayBillItem item) {
        showLoadingDialog();

        new CreateRepayOrderTask(getActivity(), repayId, item.id, new HttpCallback<IouRepaymentOrder>() {
            @Override
            public void onSuccess(IouRepaymentOrder order) {
                dismissLoadingDialog();
                if (order.getActionType() == ActionType.URL) {
                    WalletRouter.handleCommand(getActivity(), order.forwardUrl, 1001);
                } else {
                    CashierConsoleActivity.start(NormalWaitRepayFragment.this, order.getPayInfo().toString(), 1000);
                }
            }

            @Override
            public void onError(String addition, String message) {
                dismissLoadingDialog();
                // Order errors show a dialog, while load errors in loadRepayDetail show only a
                // toast.
                showErrorDialog(message);
            }

            @Override
            public void onFailure(String message) {
                dismissLoadingDialog();
            }
        }).execute();
    }

    /**
     * For 1000, from the cashier, a non-OK result is reported as a failure and nothing reloads. An
     * OK result reports success and the payment channel, sets the host's result to OK and reloads
     * the bills. 1001, from the routed flow, skips reporting but still sets OK and reloads. 9527
     * only reloads.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1000:
                if (resultCode != Activity.RESULT_OK) {
                    IouEventTracker.reportRepay("rate", "fail");
                } else {
                    IouEventTracker.reportRepay("rate", "success");
                    // A null data intent makes getStringExtra throw here; the catch only prints
                    // it, so the result and refresh below still run.
                    try {
                        IouEventTracker.reportRepay("repayWay", data.getStringExtra("channel"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    setResult(Activity.RESULT_OK);
                    listView.autoRefresh();
                }
                break;

            case 1001:
                setResult(Activity.RESULT_OK);
                listView.autoRefresh();
                break;

            case 9527:
                listView.autoRefresh();
                break;

            default:
                break;
        }
    }

    @Override
    public String getPageName() {
        // PayOffWaitRepayFragment returns the same page name, so both screens report as one page.
        return "iou_wait_repay_detail";
    }

    /**
     * Stores the id under "id", the key initView reads; a null or empty id leads to the parameter
     * error dialog.
     */
    public static BaseFragment newInstance(final String id) {
        Bundle args = new Bundle();
        args.putString("id", id);

        BaseFragment fragment = new NormalWaitRepayFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * An inner, non-static class, so getView can read the fragment's selectedBill and resources.
     */
    private class NormalBillAdapter extends BaseListAdapter<IouNormalWaitRepayBillItem> {

        public NormalBillAdapter(@NonNull Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Rows are recycled: a new row inflates its layout and keeps its holder in the tag,
            // and a reused row reads the holder back. Every status branch below sets the
            // visibility of checkBox, repayNoText and orderNoText and the color of each text view,
            // so a reused row keeps none of an earlier row's state.
            NormalBillViewHolder holder;
            if (view == null) {
                view = inflateView(R.layout.item_normal_wait_repay_bill_item);
                holder = new NormalBillViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (NormalBillViewHolder) view.getTag();
            }

            IouNormalWaitRepayBillItem item = (IouNormalWaitRepayBillItem) getItem(position);

            holder.amountText.setText(formatString(R.string.f_amount_yuan, item.amount));
            holder.orderTimeText.setText(WalletUtils.formatDate(item.payTime, "yyyy-MM-dd"));
            holder.statusText.setText(item.statusDes);

            // Paid rows show their 1-based position in orderNoText, and the selected bill shows
            // the check box instead of a number. Other due rows show their 1-based position in
            // repayNoText, so the row at position 2 reads "3".
            RepayStatus status = item.getRepayStatus();
            switch (status) {
                case PAID:
                case LOAN_PAID:
                    holder.amountText.setTextColor(NormalWaitRepayFragment.this.getResources().getColor(R.color.MC2));
                    holder.statusText.setTextColor(NormalWaitRepayFragment.this.getResources().getColor(R.color.AC7));
                    holder.orderTimeText.setTextColor(NormalWaitRepayFragment.this.getResources().getColor(R.color.AC7));
                    holder.checkBox.setVisibility(View.GONE);
                    holder.repayNoText.setVisibility(View.GONE);
                    holder.orderNoText.setVisibility(View.VISIBLE);
                    holder.orderNoText.setText(String.valueOf(position + 1));
                    holder.orderNoText.setTextColor(NormalWaitRepayFragment.this.getResources().getColor(R.color.AC7));
                    break;
                case UNREPAY:
                    holder.statusText.setTextColor(NormalWaitRepayFragment.this.getResources().getColor(R.color.MC2));
                    holder.orderTimeText.setTextColor(NormalWaitRepayFragment.this.getResources().getColor(R.color.MC2));
                    holder.orderNoText.setVisibility(View.GONE);
                    if (selectedBill != null && TextUtils.equals(selectedBill.id, item.id)) {
                        holder.checkBox.setVisibility(View.VISIBLE);
                        holder.repayNoText.setVisibility(View.GONE);
                        holder.amountText.setTextColor(NormalWaitRepayFragment.this.getResources().getColor(R.color.AC4));
                    } else {
                        holder.checkBox.setVisibility(View.GONE);
                        holder.repayNoText.setVisibility(View.VISIBLE);
                        holder.repayNoText.setText(String.valueOf(position + 1));
                        holder.amountText.setTextColor(NormalWaitRepayFragment.this.getResources().getColor(R.color.AC1));
                    }
                    break;
                // Covers BAD, OVERDUE and any other status; it differs from UNREPAY only in the
                // status text color.
                default:
                    holder.statusText.setTextColor(NormalWaitRepayFragment.this.getResources().getColor(R.color.AC4));
                    holder.orderTimeText.setTextColor(NormalWaitRepayFragment.this.getResources().getColor(R.color.MC2));
                    holder.repayNoText.setVisibility(View.GONE);
                    holder.repayNoText.setText(String.valueOf(position + 1));
                    holder.orderNoText.setVisibility(View.GONE);
                    // Rows are matched by id with TextUtils.equals, which also counts two null ids
                    // as equal.
                    if (selectedBill != null && TextUtils.equals(selectedBill.id, item.id)) {
                        holder.checkBox.setVisibility(View.VISIBLE);
                        holder.repayNoText.setVisibility(View.GONE);
                        holder.amountText.setTextColor(NormalWaitRepayFragment.this.getResources().getColor(R.color.AC4));
                    } else {
                        holder.checkBox.setVisibility(View.GONE);
                        holder.repayNoText.setVisibility(View.VISIBLE);
                        holder.repayNoText.setText(String.valueOf(position + 1));
                        holder.amountText.setTextColor(NormalWaitRepayFragment.this.getResources().getColor(R.color.AC1));
                    }
                    break;
            }

            return view;
        }
    }

    /**
     * Caches the row's child views, which are found once when the row is inflated.
     */
    private static class NormalBillViewHolder {
        public TextView orderNoText;
        public TextView repayNoText;
        public TextView amountText;
        public TextView orderTimeText;
        public TextView statusText;
        public CheckBox checkBox;

        NormalBillViewHolder(View view) {
            orderNoText = (TextView) view.findViewById(R.id.tv_no);
            checkBox = (CheckBox) view.findViewById(R.id.cb_cur_repay);
            repayNoText = (TextView) view.findViewById(R.id.tv_repay_no);
            amountText = (TextView) view.findViewById(R.id.tv_repay_amount);
            orderTimeText = (TextView) view.findViewById(R.id.tv_time);
            statusText = (TextView) view.findViewById(R.id.tv_status);
        }
    }

}
