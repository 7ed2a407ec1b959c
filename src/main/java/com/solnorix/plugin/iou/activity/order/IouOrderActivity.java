/*
 * Shows the user's IOU orders in a list, filtered by a row of tabs built from a string array when
 * the page is created. Tapping a tab stores its index in type and calls load. load marks the
 * chosen tab, runs LoadIouOrdersTask for that index, and on every outcome hides the loading state
 * and refills the adapter. The list's empty view carries a text that depends on the outcome. The
 * nested adapter binds one order per row.
 */
package com.solnorix.plugin.iou.activity.order;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.iou.entity.IouOrder;
import com.solnorix.plugin.iou.task.LoadIouOrdersTask;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.base.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 借条订单，按类型页签（array_iou_order_types）分列
 */
public class IouOrderActivity extends BaseActivity {
    /**
     * Holds one tab per entry of the order-type array, in array order, so child index i matches
     * type value i.
     */
    private LinearLayout tabLayout;
    private OrderAdapter adapter;
    private TextView emptyText;
    /**
     * Index of the selected tab, also sent as the order type; it starts at 0, so the first load
     * asks for the first tab.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iou_order);
        setTitleText(R.string.iou_orders);
        tabLayout = (LinearLayout) findViewById(R.id.layout1);
        String[] types = getResources().getStringArray(R.array.array_iou_order_types);
        for (int i = 0; i < types.length; i++) {
            // The index is copied into a final local so each listener keeps its own tab's value,
            // not the loop variable's last value.
            final int index = i;
            TextView tab = new TextView(this);
            tab.setText(types[i]);
            tab.setGravity(android.view.Gravity.CENTER);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    type = index;
                    load();
                }
            });
            // Width 0 with weight 1 splits the row evenly: with three types, each tab takes a
            // third of the width.
            tabLayout.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        ListView listView = (ListView) findViewById(R.id.list_view);
        emptyText = (TextView) findViewById(R.id.tv_message);
        // The empty view shows only while the adapter has no rows, so the text each callback sets
        // is what the user sees after an empty or failed load.
        listView.setEmptyView(emptyText);
        adapter = new OrderAdapter(this);
        listView.setAdapter(adapter);
        load();
    }

    private void load() {
        // Selection is refreshed before the request, so the tapped tab shows as chosen while its
        // load is still running.
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            tabLayout.getChildAt(i).setSelected(i == type);
        }
        showLoading();
        new LoadIouOrdersTask(this, type, new HttpCallback<List<IouOrder>>() {
            @Override
            public void onSuccess(List<IouOrder> orders) {
                hideLoading();
                // The no-order text is set only on success, so an empty result reads as having no
                // orders rather than as an error.
                emptyText.setText(R.string.no_iou_order);
                adapter.setData(orders);
            }

            @Override
            public void onError(String code, String message) {
                hideLoading();
                // Clearing the rows on error keeps the previous tab's orders from staying under
                // the newly chosen tab; the failure path below does the same.
                adapter.setData(new ArrayList<IouOrder>());
                emptyText.setText(message);
            }

            @Override
            public void onFailure(String message) {
                hideLoading();
                adapter.setData(new ArrayList<IouOrder>());
                emptyText.setText(R.string.get_iou_order_fail);
            }
        }).execute();
    }

    @Override
    public String getPageName() {
        return "iou_orders";
    }

    /**
     * Reuses the recycled row view when one is given and inflates a new row otherwise, then fills
     * number, amount, description, time and status from the order.
     */
    private static class OrderAdapter extends BaseListAdapter<IouOrder> {
        OrderAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = inflate(R.layout.item_iou_order);
            }
            IouOrder order = getItem(position);
            ((TextView) view.findViewById(R.id.tv_no)).setText(formatString(R.string.f_loan_order_no, order.orderNo));
            ((TextView) view.findViewById(R.id.tv_amount)).setText(formatString(R.string.f_amount_yuan, order.amount));
            ((TextView) view.findViewById(R.id.tv_desc)).setText(order.desc);
            ((TextView) view.findViewById(R.id.tv_time)).setText(order.time);
            ((TextView) view.findViewById(R.id.tv_status)).setText(formatString(R.string.f_order_repay_status, order.status));
            return view;
        }
    }
}
