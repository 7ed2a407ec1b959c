/*
 * Shows a pull-to-refresh list of the banks that can receive withdrawals, each row with a logo and
 * a name. onCreate connects the list to BankListAdapter and starts a refresh, and the refresh
 * listener calls loadBanks. The request callback stops the refresh spinner and then either
 * replaces the adapter's rows or, when nothing is on screen yet, puts an error view in place of
 * the list. That error view is built once by createEmptyView and then reused, and tapping it
 * starts another refresh, which runs the same loadBanks path again.
 */
package com.solnorix.plugin.wallet.activity.withdraw;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.base.BaseListAdapter;
import com.solnorix.plugin.wallet.entity.SupportedBankItem;
import com.solnorix.plugin.wallet.listener.SafeClickListener;
import com.solnorix.plugin.wallet.task.BankListRequest;
import com.solnorix.plugin.wallet.utils.ImageLoadHelper;
import com.solnorix.plugin.wallet.view.ptr.EmptyView;
import com.solnorix.plugin.wallet.view.ptr.SwipeToLoadListView;
import com.solnorix.plugin.wallet.view.ptr.SwipeToLoadListener;

import java.util.List;

public class SupportedBanksActivity extends BaseActivity {
    private SwipeToLoadListView listView;
    /**
     * Created lazily by createEmptyView and kept for later errors, so between failures only its
     * message changes.
     */
    private EmptyView emptyView;
    private BankListAdapter adapter;


    @Override
    protected void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_supported_banks);

        listView = (SwipeToLoadListView) findViewById(R.id.ptr_list);

        adapter = new BankListAdapter(this);
        listView.setAdapter(adapter);

        // Every refresh goes through loadBanks, whether it comes from the initial call below or
        // from tapping the error view.
        listView.setOnSwipeToLoadListener(new SwipeToLoadListener() {
            @Override
            public void onRefresh() {
                loadBanks();
            }

            @Override
            public void onLoadMore() {

            }
        });

        // Starts the first load through the refresh listener above, so the spinner is visible
        // while the request runs.
        listView.startRefresh();
    }

    /**
     * Each callback calls completeRefresh first, so the spinner stops whatever the outcome of the
     * request.
     */
    private void loadBanks() {
        BankListRequest t = new BankListRequest(this, new HttpCallback<List<SupportedBankItem>>() {
            @Override
            public void onSuccess(List<SupportedBankItem> result) {
                listView.completeRefresh();
                // setItems replaces the rows with the response; it does not append to them.
                adapter.setItems(result);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                listView.completeRefresh();
                // A server error keeps any rows already on screen: with data shown only a toast
                // appears, and the full-screen error view is used only while the list is empty.
                if (adapter.isEmpty()) {
                    listView.setEmptyView(createEmptyView(errorMsg));
                } else {
                    showToast(errorMsg);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                listView.completeRefresh();
                // A transport failure with rows already shown changes nothing beyond stopping the
                // spinner.
                if (adapter.isEmpty()) {
                    listView.setEmptyView(createEmptyView(getString(R.string.get_list_fail)));
                }
            }
        });
        t.execute();
    }

    /**
     * Returns the one shared error view with its message set to text; the click listener is
     * attached only when the view is first created, so repeated errors never add more listeners.
     */
    private View createEmptyView(String text) {
        if (emptyView == null) {
            emptyView = new EmptyView(this);
            emptyView.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    listView.startRefresh();
                }
            });
        }
        emptyView.setMessage(text);
        return emptyView;
    }

    private static class BankListAdapter extends BaseListAdapter<SupportedBankItem> {
        public BankListAdapter(@NonNull Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView;
            BankItemViewHolder holder;
            // A new row gets a holder stored in its tag, while a recycled row reuses that holder,
            // so the child lookups run once per row view.
            if (convertView == null) {
                itemView = inflateView(R.layout.item_withdraw_supported_bank);
                holder = new BankItemViewHolder(itemView);
                itemView.setTag(holder);
            } else {
                itemView = convertView;
                holder = (BankItemViewHolder) convertView.getTag();
            }
            SupportedBankItem company = getItem(position);
            // Rows are recycled, so every bind sets both the logo and the name to avoid showing a
            // previous bank's data.
            ImageLoadHelper.displayImage(company.bankLogoUrl, holder.logoView, R.drawable.def_ic_bank);
            holder.nameView.setText(company.instName);
            return itemView;
        }
    }

    /**
     * Caches a row's icon and name views so that getView can rebind the row without looking them
     * up again.
     */
    private static class BankItemViewHolder {
        public ImageView logoView;
        public TextView nameView;

        BankItemViewHolder(View itemView) {
            logoView = (ImageView) itemView.findViewById(R.id.iv_bank_icon);
            nameView = (TextView) itemView.findViewById(R.id.tv_bank_name);
        }
    }

    @Override
    public String getPageName() {
        return "wallet_withdraw_supportedbanks";
    }
}
