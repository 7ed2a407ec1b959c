/*
 * Pages through the user's bills 20 at a time: onCreate loads page 1, and the scroll listener asks
 * for the next page when the last row comes into view. currentPage, hasMore and loading together
 * keep one request in flight, and they stop paging after a short page or any failure. BillAdapter
 * puts a month header above the first bill of each month, and tapping a row opens
 * BillDetailActivity for that bill.
 */
package com.solnorix.plugin.wallet.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.base.BaseListAdapter;
import com.solnorix.plugin.wallet.entity.BillListItem;
import com.solnorix.plugin.wallet.listener.ItemClickListener;
import com.solnorix.plugin.wallet.task.BillListTask;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 流水记录: pages of 20 bills, grouped under a month header; a row opens the bill's detail.
 */
public class BillListActivity extends BaseActivity {
    /**
     * A page that returns at least this many bills is taken to mean more may follow.
     */
    private static final int PAGE_SIZE = 20;

    private ListView listView;
    private TextView emptyText;
    private BillAdapter adapter;

    /**
     * The page the next request asks for, from 1. Advances only after a full page.
     */
    private int currentPage = 1;
    /**
     * Starts false and becomes true only after a full page, so the scroll listener cannot load
     * before the first page succeeds; a short page or any failure sets it back to false.
     */
    private boolean hasMore;
    /**
     * Set before each request and cleared in every callback, so onScroll, which fires often,
     * cannot start a second request while one is open.
     */
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_list);

        listView = (ListView) findViewById(R.id.lv_list);
        emptyText = (TextView) findViewById(R.id.tv_no_bill_tip);
        adapter = new BillAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onSafeItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has no header view, so the click position is the adapter position
                // directly.
                BillDetailActivity.start(getActivity(), adapter.getItem(position).id);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
                // totalCount > 0 skips the empty list; the test is true once the last visible row
                // reaches the end, e.g. rows 10 to 19 visible out of 20.
                if (hasMore && !loading && totalCount > 0 && firstVisible + visibleCount >= totalCount) {
                    loadBills();
                }
            }
        });

        // The full-screen loading state is shown only for the first page; later pages load without
        // it, although hideLoading still runs in every callback.
        showLoading();
        loadBills();
    }

    private void loadBills() {
        loading = true;
        // The page number is captured now, so the callback knows which page it got even though
        // currentPage may change afterwards.
        final int page = currentPage;
        new BillListTask(this, page, new HttpCallback<List<BillListItem>>() {
            @Override
            public void onSuccess(List<BillListItem> list) {
                loading = false;
                hideLoading();
                // Page 1 replaces the adapter content, and later pages are appended after it.
                if (page == 1) {
                    adapter.setData(list);
                } else {
                    adapter.addData(list);
                }
                // Example: 20 bills on page 3 move currentPage to 4; 7 bills leave it at 3 and end
                // paging, since hasMore is then false.
                hasMore = list.size() >= PAGE_SIZE;
                if (hasMore) {
                    currentPage = page + 1;
                }
                // The empty tip is driven by the whole adapter, not this page, so an empty later
                // page never shows it over earlier bills.
                showEmptyTip(adapter.isEmpty() ? getString(R.string.bill_record_empty) : null);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                loading = false;
                hideLoading();
                onLoadFailed(errorMsg);
            }

            @Override
            public void onFailure(String errorMsg) {
                loading = false;
                hideLoading();
                onLoadFailed(getString(R.string.get_bills_fail));
            }
        }).execute();
    }

    /**
     * With bills shown a failed page is a toast; with none the message takes the empty tip's place.
     */
    private void onLoadFailed(String message) {
        // Paging stops after any failure and nothing retries it, so the failed page is not asked
        // for again.
        hasMore = false;
        if (adapter.isEmpty()) {
            showEmptyTip(message);
        } else {
            showToast(message);
        }
    }

    private void showEmptyTip(String message) {
        emptyText.setText(message);
        emptyText.setVisibility(message == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public String getPageName() {
        return "wallet_bill";
    }

    private static class BillAdapter extends BaseListAdapter<BillListItem> {
        /**
         * Each adapter keeps its own formatter instances; they are used only from getView.
         */
        private final SimpleDateFormat monthFormat = new SimpleDateFormat("yyyyMM", Locale.CHINA);
        private final SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

        BillAdapter(@NonNull Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView == null ? inflateView(R.layout.item_bill) : convertView;
            BillListItem item = getItem(position);
            // "yyyyMM" yields six digits: the first four are the year and the last two the month,
            // parsed to ints so a leading zero drops, e.g. "03" becomes 3.
            String month = monthFormat.format(new Date(item.time));
            // The month header opens each month: on the first row and where the month changes.
            boolean newMonth = position == 0
                    || !month.equals(monthFormat.format(new Date(getItem(position - 1).time)));
            // The month text below is filled in even when its container is hidden, so a recycled
            // row always holds the right month.
            view.findViewById(R.id.v_month).setVisibility(newMonth ? View.VISIBLE : View.GONE);
            ((TextView) view.findViewById(R.id.tv_month)).setText(getString(R.string.f_year_month,
                    Integer.parseInt(month.substring(0, 4)), Integer.parseInt(month.substring(4))));
            ((TextView) view.findViewById(R.id.tv_title)).setText(item.title);
            ((TextView) view.findViewById(R.id.tv_time)).setText(timeFormat.format(new Date(item.time)));
            ((TextView) view.findViewById(R.id.tv_amount)).setText(String.format(Locale.CHINA, "%+.2f", item.amount));
            ((TextView) view.findViewById(R.id.tv_status)).setText(
                    getString(R.string.f_balance_amount_yuan, String.format(Locale.CHINA, "%.2f", item.balance)));
            return view;
        }
    }
}
