/*
 * Lists the locally stored POS payment records and lets the user send one back into the POS pay
 * flow. Records are read from PosPayManager on a background thread; an empty list shows a tip and
 * closes the screen. Tapping a row remembers its order number and starts the POS pay with
 * REQUEST_POS_PAY. On RESULT_OK, that record is removed, this screen's result becomes RESULT_OK
 * and the list is reloaded. Once the last record is handled, the screen therefore closes through
 * the empty-list path.
 */
package com.solnorix.plugin.wallet.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.os.AsyncTaskCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.base.BaseListAdapter;
import com.solnorix.plugin.wallet.databinding.ActivityPosNotifyListBinding;
import com.solnorix.plugin.wallet.databinding.ItemPosNotifyBinding;
import com.solnorix.plugin.wallet.entity.PosData;
import com.solnorix.plugin.wallet.listener.ItemClickListener;
import com.solnorix.plugin.wallet.payways.PayWayLauncher2;
import com.solnorix.plugin.wallet.payways.PosPayManager;
import com.solnorix.plugin.wallet.tracking.PluginEventTracker;
import com.solnorix.plugin.wallet.utils.WalletUtils;

import java.util.List;

/**
 * POS 通知: the POS payments whose result the wallet has not been told yet; a row hands it to the
 * POS again so it notifies. Returns RESULT_OK once one is notified.
 */
public class PosNotifyManageActivity extends BaseActivity {
    private static final int REQUEST_POS_PAY = 1000;

    private PosAdapter adapter;
    /**
     * Holds the order number of the row last handed to the POS pay. onActivityResult uses it to
     * pick the record to remove, so it must be set before startPosPay runs.
     */
    private String notifyingOrderNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityPosNotifyListBinding binding = ActivityPosNotifyListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        adapter = new PosAdapter(this);
        binding.lvList.setAdapter(adapter);
        binding.lvList.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onSafeItemClick(AdapterView<?> parent, View view, int position, long id) {
                PosData data = adapter.getItem(position);
                PluginEventTracker.reportPosNotify("startPosNotify");
                notifyingOrderNo = data.orderNo;
                PayWayLauncher2.startPosPay(getActivity(), data.orderNo, data.fiNo, data.amount, REQUEST_POS_PAY);
            }
        });
        loadRecords();
    }

    /**
     * The warning is suppressed because the anonymous task holds a reference to this activity. The
     * result is delivered to onPostExecute on the main thread.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadRecords() {
        AsyncTaskCompat.executeParallel(new AsyncTask<Void, Void, List<PosData>>() {
            @Override
            protected List<PosData> doInBackground(Void... params) {
                // This runs on a worker thread. executeParallel runs it alongside other AsyncTasks
                // instead of queueing it behind them.
                return PosPayManager.getInstance(getActivity()).getPosDataList();
            }

            @Override
            protected void onPostExecute(List<PosData> list) {
                if (list.isEmpty()) {
                    showTipsAndFinish(R.string.no_pos_need_notify);
                } else {
                    adapter.setData(list);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_POS_PAY && resultCode == RESULT_OK) {
            PluginEventTracker.reportPosNotify("posNotifySuccess");
            // The record is removed from storage before the reload, so the reloaded list no longer
            // contains it.
            PosPayManager.getInstance(this).removePosData(notifyingOrderNo);
            setResult(RESULT_OK);
            showToast(R.string.pos_order_had_payed);
            loadRecords();
        }
    }

    @Override
    public String getPageName() {
        return "pos_notify";
    }

    private static class PosAdapter extends BaseListAdapter<PosData> {
        PosAdapter(@NonNull Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row carries its binding in its tag. A new row gets its binding stored on
            // the next line, so the next reuse can find it.
            ItemPosNotifyBinding item = convertView == null
                    ? ItemPosNotifyBinding.inflate(LayoutInflater.from(getContext()), parent, false)
                    : (ItemPosNotifyBinding) convertView.getTag();
            item.getRoot().setTag(item);
            PosData data = getItem(position);
            item.tvTitle.setText(data.orderNo);
            item.tvAmount.setText(getString(R.string.f_amount, data.amount));
            // An empty or null fiNo shows the unknown-channel text instead of a blank field.
            item.tvDesc.setText(TextUtils.isEmpty(data.fiNo) ? getString(R.string.unknown_pos_channel) : data.fiNo);
            // The record time is shown to the minute in yyyy-MM-dd HH:mm form.
            item.tvTime.setText(WalletUtils.formatDate(data.time, "yyyy-MM-dd HH:mm"));
            return item.getRoot();
        }
    }
}
