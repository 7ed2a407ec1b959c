/*
 * Shows the amounts due within a week, within a month and in total, plus the list of items for the
 * selected range. Three clickable layouts each set range to their RANGES value and reload. load()
 * fetches through LoadWaitRepayTask, fills the three totals, highlights the selected range and
 * fills the list. Tapping an item opens its detail page with request code 1000; a RESULT_OK from
 * there reloads this page and passes RESULT_OK on to this page's own caller.
 */
package com.solnorix.plugin.iou.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.iou.activity.waitrepaydetail.IouWaitRepayDetailActivity;
import com.solnorix.plugin.iou.entity.IouWaitRepayInfo;
import com.solnorix.plugin.iou.entity.IouWaitRepayItem;
import com.solnorix.plugin.iou.task.LoadWaitRepayTask;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.base.BaseListAdapter;

/**
 * 待还款：7 天内 / 30 天内 / 全部，点选一项进入待还详情
 */
public class IouWaitRepayActivity extends BaseActivity {
    /**
     * Range values sent to the server. RANGE_LAYOUTS is paired with this array by index, so both
     * arrays must keep the same length and order.
     */
    private static final String[] RANGES = {"week", "month", "all"};
    private static final int[] RANGE_LAYOUTS = {R.id.ll_wait_repay_in_week, R.id.ll_wait_repay_in_month,
            R.id.ll_wait_repay_in_all};

    private WaitRepayAdapter adapter;
    private TextView emptyText;
    /**
     * Starts as all, so the first load asks for every pending item.
     */
    private String range = "all";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iou_wait_repay);
        setTitleText(R.string.repayment);
        for (int i = 0; i < RANGES.length; i++) {
            // Copied into a final local so each listener keeps its own range value.
            final String value = RANGES[i];
            findViewById(RANGE_LAYOUTS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    range = value;
                    load();
                }
            });
        }
        ListView listView = (ListView) findViewById(R.id.list_view);
        emptyText = (TextView) findViewById(R.id.tv_message);
        listView.setEmptyView(emptyText);
        adapter = new WaitRepayAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The request code 1000 must match the check in onActivityResult.
                IouWaitRepayDetailActivity.start(IouWaitRepayActivity.this, adapter.getItem(position), 1000);
            }
        });
        load();
    }

    private void load() {
        showLoading();
        new LoadWaitRepayTask(this, range, new HttpCallback<IouWaitRepayInfo>() {
            @Override
            public void onSuccess(IouWaitRepayInfo info) {
                hideLoading();
                ((TextView) findViewById(R.id.tv_repay_amount_in_week)).setText(info.weekAmount);
                ((TextView) findViewById(R.id.tv_repay_amount_in_month)).setText(info.monthAmount);
                ((TextView) findViewById(R.id.tv_repay_amount_in_all)).setText(info.allAmount);
                // The highlight changes only after a successful response. Only the layout whose
                // value equals range is selected; for example, range month selects only the second
                // layout.
                for (int i = 0; i < RANGES.length; i++) {
                    findViewById(RANGE_LAYOUTS[i]).setSelected(RANGES[i].equals(range));
                }
                emptyText.setText(R.string.iou_wait_repay_empty);
                adapter.setData(info.list);
            }

            @Override
            public void onError(String code, String message) {
                hideLoading();
                // The server's message goes to the empty view; the totals and list keep their
                // previous values.
                emptyText.setText(message);
            }

            @Override
            public void onFailure(String message) {
                hideLoading();
                emptyText.setText(R.string.get_iou_wait_repay_fail);
            }
        }).execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the detail page started with code 1000 counts. That result is
        // passed on with setResult, and the list is reloaded.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            load();
        }
    }

    @Override
    public String getPageName() {
        return "iou_wait_repay";
    }

    private static class WaitRepayAdapter extends BaseListAdapter<IouWaitRepayItem> {
        WaitRepayAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = inflate(R.layout.item_iou_wait_repay);
            }
            IouWaitRepayItem item = getItem(position);
            // The checkbox in item_iou_wait_repay is always hidden in this list.
            view.findViewById(R.id.cb_cur_repay).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.tv_repay_amount)).setText(formatString(R.string.f_amount_yuan, item.amount));
            ((TextView) view.findViewById(R.id.tv_desc)).setText(item.desc);
            ((TextView) view.findViewById(R.id.tv_time)).setText(item.time);
            return view;
        }
    }
}
