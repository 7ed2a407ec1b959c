/*
 * Lists repayment records one page at a time. onCreate connects a ListView to RecordAdapter and
 * adds a scroll listener, then asks for page 0. Each load() runs LoadRepaymentRecordTask with the
 * current page and businessType, and its callback fills the adapter, moves page forward and
 * decides whether more pages may exist. The scroll listener and the callback share the page,
 * hasMore and loading fields, which keep only one request in flight and stop paging after a short
 * page.
 */
package com.solnorix.plugin.iou.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.iou.entity.IouRepaymentRecord;
import com.solnorix.plugin.iou.task.LoadRepaymentRecordTask;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.base.BaseListAdapter;

import java.util.List;

/**
 * 还款记录（extra businessType 可为空），滑到底部时加载下一页
 */
public class IouRepaymentRecordActivity extends BaseActivity {
    private RecordAdapter adapter;
    private TextView emptyText;
    private String businessType;
    /**
     * Zero-based index of the next page to request. It only moves forward after a successful load,
     * so a failed page is requested again on the next scroll to the bottom when hasMore is already
     * true.
     */
    private int page;
    /**
     * False until the first page returns, so scrolling cannot start paging before then.
     */
    private boolean hasMore;
    /**
     * True while a request is pending; every callback branch sets it back to false.
     */
    private boolean loading;

    public static void start(Activity activity, String businessType) {
        Intent intent = new Intent(activity, IouRepaymentRecordActivity.class);
        intent.putExtra("businessType", businessType);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iou_repayment_record);
        setTitleText(R.string.repay_record);
        businessType = getIntent().getStringExtra("businessType");
        ListView listView = (ListView) findViewById(R.id.list_view);
        emptyText = (TextView) findViewById(R.id.tv_message);
        listView.setEmptyView(emptyText);
        adapter = new RecordAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Loads the next page when the last visible row reaches the end of the list. With
                // 20 rows, first 14 and visible 6 give 20 >= 20 and start a load; total > 0 keeps
                // an empty list from paging.
                if (hasMore && !loading && total > 0 && first + visible >= total) {
                    load();
                }
            }
        });
        load();
    }

    private void load() {
        // Set before the task starts, so the many onScroll calls during the request are ignored.
        loading = true;
        new LoadRepaymentRecordTask(this, page, businessType, new HttpCallback<List<IouRepaymentRecord>>() {
            @Override
            public void onSuccess(List<IouRepaymentRecord> records) {
                loading = false;
                // Page 0 goes through setData and later pages through addData, so the first page
                // starts the list and each following page extends it.
                if (page == 0) {
                    adapter.setData(records);
                } else {
                    adapter.addData(records);
                }
                // A page of at least 20 records means another page may follow. 20 records gives
                // true; 7 records or a null list gives false, and paging stops.
                hasMore = records != null && records.size() >= 20;
                page++;
                // Reset on every success, so an earlier error message in the empty view is
                // replaced by the no-records text.
                emptyText.setText(R.string.iou_repayment_history_empty);
            }

            @Override
            public void onError(String code, String message) {
                loading = false;
                // The server's message is shown in the empty view; page and hasMore stay
                // unchanged.
                emptyText.setText(message);
            }

            @Override
            public void onFailure(String message) {
                loading = false;
                emptyText.setText(R.string.get_iou_repayment_record_fail);
            }
        }).execute();
    }

    @Override
    public String getPageName() {
        return "iou_repayment_record";
    }

    private static class RecordAdapter extends BaseListAdapter<IouRepaymentRecord> {
        RecordAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = inflate(R.layout.item_iou_repayment_record);
            }
            IouRepaymentRecord record = getItem(position);
            ((TextView) view.findViewById(R.id.tv_amount)).setText(formatString(R.string.f_amount_yuan, record.amount));
            ((TextView) view.findViewById(R.id.tv_desc)).setText(record.desc);
            ((TextView) view.findViewById(R.id.tv_time)).setText(record.time);
            ((TextView) view.findViewById(R.id.tv_status)).setText(record.status);
            return view;
        }
    }
}
