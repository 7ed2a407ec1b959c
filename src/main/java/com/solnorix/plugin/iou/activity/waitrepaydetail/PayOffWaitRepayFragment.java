/*
 * Shows a pay-off statement: a header with the billing cycle, repay date, consumption total, fees,
 * interest, penalty and status, a pull-to-refresh list of its consumption records, and a bottom
 * bar offering the total due. initView wires the views and calls autoRefresh, whose onRefresh runs
 * loadRepayDetail. On success the whole response is kept in currentRepay, its consume list goes to
 * the adapter, and the bar appears only for UNREPAY, BAD or OVERDUE. The repay button passes
 * currentRepay to startRepay, which builds the order from the response's own fields and hands off
 * to a routed URL or to the cashier. onActivityResult reports the outcome and reloads.
 */
package com.solnorix.plugin.iou.activity.waitrepaydetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hcb.wallet.http.callback.HttpCallback;
import com.hcb.wallet.http.util.StringUtils;
import com.solnorix.plugin.iou.entity.IouPayOffWaitRepay;
import com.solnorix.plugin.iou.entity.IouPayOffWaitRepayBillItem;
import com.solnorix.plugin.iou.entity.IouRepaymentOrder;
import com.solnorix.plugin.iou.task.CreateRepayOrderTask;
import com.solnorix.plugin.iou.task.LoadPayOffWaitRepayTask;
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

public class PayOffWaitRepayFragment extends BaseFragment {

    private SwipeToLoadListView listView;
    /**
     * Holds the amount due and the repay button; it is hidden unless the loaded status is due.
     */
    private RelativeLayout waitRepayLayout;
    private TextView repayAmountText;
    private Button repayButton;
    private PayOffBillAdapter billAdapter;

    // header views
    private TextView accountingCycleText;
    private TextView repayTimeText;
    private TextView totalConsumptionText;
    private TextView feeText;
    private TextView counterFeeText;
    private TextView interestText;
    private TextView interestPenaltiesText;
    private TextView repayTotalText;
    private TextView repayStatusText;

    /**
     * Used only to load the detail; the order built in startRepay takes its ids from currentRepay
     * instead.
     */
    private String repayId; // 还款 Id
    /**
     * The last successful response, replaced on each load and null until the first one. The repay
     * button reloads while it is null.
     */
    private IouPayOffWaitRepay currentRepay;

    @Override
    protected void initView(final Bundle savedInstanceState) {
        setContentView(R.layout.fragment_wait_repay_pay_off);

        listView = (SwipeToLoadListView) findViewById(R.id.ptr_list);
        waitRepayLayout = (RelativeLayout) findViewById(R.id.rl_wait_repay);
        repayAmountText = (TextView) findViewById(R.id.tv_repay_amount);
        repayButton = (Button) findViewById(R.id.btn_repay);

        // A missing arguments bundle or other exception is swallowed here, which leaves repayId
        // null.
        try {
            repayId = getArguments().getString("id");
        } catch (Exception e) {

        }

        // Stops setup before any view wiring when the id is absent, leaving only the dialog that
        // finishes the activity.
        if (StringUtils.isEmpty(repayId)) {
            showParamErrorDialog();
            return;
        }

        // The header is not attached at inflation (false); addHeaderView below puts it at the top
        // of the scrolling list.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_wait_repay_pay_off, listView, false);
        accountingCycleText = (TextView) headerView.findViewById(R.id.tv_accounting_cycle);
        repayTimeText = (TextView) headerView.findViewById(R.id.tv_repay_time);
        totalConsumptionText = (TextView) headerView.findViewById(R.id.tv_total_consumption);
        feeText = (TextView) headerView.findViewById(R.id.tv_fee);
        counterFeeText = (TextView) headerView.findViewById(R.id.tv_counter_fee);
        interestText = (TextView) headerView.findViewById(R.id.tv_interest);
        interestPenaltiesText = (TextView) headerView.findViewById(R.id.tv_interest_penalties);
        repayTotalText = (TextView) headerView.findViewById(R.id.tv_repay_total_amount);
        repayStatusText = (TextView) headerView.findViewById(R.id.tv_repay_status);

        repayButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(final View v) {
                // Before the first successful load there is no detail to build an order from, so a
                // tap reloads instead.
                if (currentRepay != null) {
                    startRepay(currentRepay);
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

            // The statement arrives whole, so load-more does nothing.
            @Override
            public void onLoadMore() {

            }
        });
        listView.addHeaderView(headerView);

        billAdapter = new PayOffBillAdapter(getActivity());

        listView.setAdapter(billAdapter);

        // Runs the first load through onRefresh, after the header and adapter are in place for the
        // success callback.
        listView.autoRefresh();
    }

    /**
     * Built in any case, but shown only while the fragment is attached.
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
     * Each callback ends the refresh, and only onError surfaces the message, as a toast.
     */
    private void loadRepayDetail() {
        new LoadPayOffWaitRepayTask(getActivity(), repayId, new HttpCallback<IouPayOffWaitRepay>() {
            @Override
            public void onSuccess(final IouPayOffWaitRepay repayDetail) {
                listView.finishRefresh();

                // Stored before the views are updated, so the repay button sees this response.
                currentRepay = repayDetail;

                billAdapter.setData(repayDetail.consumeList);
                accountingCycleText.setText(repayDetail.billCycle);
                repayTimeText.setText(WalletUtils.formatDate(repayDetail.repayDate, "yyyy-MM-dd"));
                totalConsumptionText.setText(getString(R.string.f_amount_yuan, repayDetail.consumeTotal));
                // Shows the response's unit field as it comes; the other amounts go through
                // f_amount_yuan.
                feeText.setText(repayDetail.unit);
                counterFeeText.setText(getString(R.string.f_amount_yuan, repayDetail.serviceFee));
                interestText.setText(getString(R.string.f_amount_yuan, repayDetail.interest));
                interestPenaltiesText.setText(getString(R.string.f_amount_yuan, repayDetail.unpaidPenalty));
                repayTotalText.setText(getString(R.string.f_amount_yuan, repayDetail.shouldRepayTotal));
                repayStatusText.setText(repayDetail.statusDes);

                // Decides the bottom bar from the statement's own status. For example, an OVERDUE
                // statement shows the bar with shouldRepayTotal, while a paid one hides it.
                RepayStatus status = repayDetail.getRepayStatus();
                switch (status) {
                    case UNREPAY:
                    case BAD:
                    case OVERDUE:
                        showRepayAmount(repayDetail);
                        break;
                    default:
                        showRepayAmount(null);
                        break;
                }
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
     * Shows shouldRepayTotal, the same value as the header's total, through Html.fromHtml so the
     * format string's markup applies.
     */
    private void showRepayAmount(@Nullable IouPayOffWaitRepay repayDetail) {
        if (repayDetail != null) {
            waitRepayLayout.setVisibility(View.VISIBLE);
            //noinspection deprecation
            repayAmountText.setText(Html.fromHtml(getString(R.string.f_wait_repay_amount, repayDetail.shouldRepayTotal)));
        } else {
            waitRepayLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The order is built from the loaded detail's loanProjNo and installIds rather than from
     * repayId. Every callback dismisses the loading dialog, and a URL action routes with 1001
     * while any other action opens the cashier with 1000.
     */
    private void startRepay(@NonNull final IouPayOffWaitRepay repayDetail) {
        showLoadingDialog();

        new CreateRepayOrderTask(getActivity(), repayDetail.loanProjNo, repayDetail.installIds, new HttpCallback<IouRepaymentOrder>() {
            @Override
            public void onSuccess(IouRepaymentOrder order) {
                dismissLoadingDialog();
                if (order.getActionType() == ActionType.URL) {
                    WalletRouter.handleCommand(getActivity(), order.forwardUrl, 1001);
                } else {
                    CashierConsoleActivity.start(PayOffWaitRepayFragment.this, order.getPayInfo().toString(), 1000);
                }
            }

            @Override
            public void onError(String addition, String message) {
                dismissLoadingDialog();
                // Errors show a dialog here, while load errors show only a toast.
                showErrorDialog(message);
            }

            @Override
            public void onFailure(String message) {
                dismissLoadingDialog();
            }
        }).execute();
    }

    /**
     * 1000 reports failure or success from the cashier and on OK sets the host's result and
     * reloads. 1001 sets OK and reloads without reporting. 9527 only reloads.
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
                    try {
                        // Wrapped so that a null data intent only prints a trace and the result
                        // and refresh still follow.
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
        return "iou_wait_repay_detail";
    }

    /**
     * The id is stored under "id", the key initView reads back.
     */
    public static BaseFragment newInstance(final String id) {
        Bundle args = new Bundle();
        args.putString("id", id);

        BaseFragment fragment = new PayOffWaitRepayFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Binds each consumption record's amount, date string and description, with no per-status
     * styling.
     */
    private class PayOffBillAdapter extends BaseListAdapter<IouPayOffWaitRepayBillItem> {

        public PayOffBillAdapter(@NonNull Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            PayOffBillViewHolder holder;
            // A new row inflates its layout and stores its holder in the tag, and a recycled row
            // reuses that holder.
            if (view == null) {
                view = inflateView(R.layout.item_pay_off_wait_repay_bill_item);
                holder = new PayOffBillViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (PayOffBillViewHolder) view.getTag();
            }

            IouPayOffWaitRepayBillItem item = (IouPayOffWaitRepayBillItem) getItem(position);

            holder.amountText.setText(formatString(R.string.f_amount_yuan, item.consumeAmount));
            holder.timeText.setText(item.consumeDateStr);
            holder.nameText.setText(item.descreiption);

            return view;
        }
    }

    /**
     * Caches the row's three text views, which are found once at inflation.
     */
    private static class PayOffBillViewHolder {
        public TextView timeText;
        public TextView nameText;
        public TextView amountText;

        PayOffBillViewHolder(View view) {
            timeText = (TextView) view.findViewById(R.id.tv_time);
            nameText = (TextView) view.findViewById(R.id.tv_name);
            amountText = (TextView) view.findViewById(R.id.tv_amount);
        }
    }

}
