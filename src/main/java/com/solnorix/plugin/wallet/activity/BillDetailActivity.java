/*
 * Shows one bill, found by the billId passed to start(): a non-selectable list header holds the
 * title, signed amount and trade type, and the list rows hold the order number, time, balance and
 * an optional remark. A failed load shows a toast and closes the page, since there is nothing else
 * to show.
 */
package com.solnorix.plugin.wallet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.base.BaseListAdapter;
import com.solnorix.plugin.wallet.entity.BillDetail;
import com.solnorix.plugin.wallet.task.BillDetailTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 流水详情: one bill, a header with its title and amount over its detail rows.
 */
public class BillDetailActivity extends BaseActivity {
    /**
     * The Intent extra key that start() writes and loadDetail reads; both must use this same
     * constant.
     */
    private static final String EXTRA_BILL_ID = "billId";

    private View header;
    private RowAdapter adapter;

    /**
     * The only shown way to open this page with a bill id; an Intent built without EXTRA_BILL_ID
     * leaves getStringExtra returning null.
     */
    public static void start(Context context, String billId) {
        Intent intent = new Intent(context, BillDetailActivity.class);
        intent.putExtra(EXTRA_BILL_ID, billId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_detail);

        ListView listView = (ListView) findViewById(R.id.lv_list);
        header = getLayoutInflater().inflate(R.layout.header_bill_detail, listView, false);
        // isSelectable false keeps the header from being clicked or selected; the header also
        // moves every adapter row down by one list position.
        listView.addHeaderView(header, null, false);
        adapter = new RowAdapter(this);
        listView.setAdapter(adapter);
        loadDetail();
    }

    private void loadDetail() {
        showLoading();
        // The id is read from the Intent at request time, so the task uses whatever id the page
        // was started with.
        new BillDetailTask(this, getIntent().getStringExtra(EXTRA_BILL_ID), new HttpCallback<BillDetail>() {
            @Override
            public void onSuccess(BillDetail detail) {
                hideLoading();
                showDetail(detail);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                hideLoading();
                // Either kind of failure closes the page after its toast, because the header and
                // rows would otherwise stay empty.
                showToastThenFinish(errorMsg);
            }

            @Override
            public void onFailure(String errorMsg) {
                hideLoading();
                showToastThenFinish(R.string.get_list_fail);
            }
        }).execute();
    }

    /**
     * "%+.2f" always prints a sign, so 12.5 shows as "+12.50" and -12.5 as "-12.50".
     */
    private void showDetail(BillDetail detail) {
        ((TextView) header.findViewById(R.id.tv_title)).setText(detail.title);
        ((TextView) header.findViewById(R.id.tv_amount)).setText(String.format(Locale.CHINA, "%+.2f", detail.amount));
        ((TextView) header.findViewById(R.id.tv_status)).setText(detail.tradeType);
        // The rows are rebuilt in a fixed order: order number, time, balance, then the remark only
        // when it is not empty, so there are three or four rows.
        List<String> rows = new ArrayList<>();
        rows.add(getString(R.string.f_order_no, detail.orderNo));
        // detail.time is read as epoch milliseconds by new Date and printed to the second.
        rows.add(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(detail.time)));
        // The balance is formatted to two decimals before it fills the template, so 8 becomes
        // "8.00".
        rows.add(getString(R.string.f_balance_amount_yuan, String.format(Locale.CHINA, "%.2f", detail.balance)));
        if (!TextUtils.isEmpty(detail.remark)) {
            rows.add(detail.remark);
        }
        adapter.setData(rows);
    }

    @Override
    public String getPageName() {
        return "wallet_bill_detail";
    }

    private static class RowAdapter extends BaseListAdapter<String> {
        RowAdapter(@NonNull Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView == null ? inflateView(R.layout.item_bill_detail) : convertView;
            ((TextView) view.findViewById(R.id.tv_content)).setText(getItem(position));
            return view;
        }
    }
}
