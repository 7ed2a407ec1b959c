/*
 * Shows the user's withholding bank cards in a list loaded once, when the page is created, by
 * LoadDebitListTask. The callbacks hide the loading state and then either fill the adapter or put
 * the server message into the empty view. The adapter draws each card's logo, bank name and masked
 * number.
 */
package com.solnorix.plugin.iou.debit;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.iou.borrow.model.Bankcard;
import com.solnorix.plugin.iou.task.LoadDebitListTask;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.base.BaseListAdapter;
import com.solnorix.plugin.wallet.utils.ImageLoadHelper;
import com.solnorix.plugin.wallet.utils.WalletUtils;

import java.util.List;

/**
 * 我的代扣卡
 */
public class DebitListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debit_list);
        setTitleText(R.string.my_debit);
        ListView listView = (ListView) findViewById(R.id.list_view);
        // Final so the callbacks can set its text; as the list's empty view it shows only while
        // there are no cards.
        final TextView emptyText = (TextView) findViewById(R.id.tv_message);
        listView.setEmptyView(emptyText);
        final DebitAdapter adapter = new DebitAdapter(this);
        listView.setAdapter(adapter);
        showLoading();
        new LoadDebitListTask(this, new HttpCallback<List<Bankcard>>() {
            @Override
            public void onSuccess(List<Bankcard> cards) {
                hideLoading();
                // The no-card text is set only on success, so an empty list reads as having no
                // cards rather than as an error.
                emptyText.setText(R.string.no_debit);
                adapter.setData(cards);
            }

            @Override
            public void onError(String code, String message) {
                hideLoading();
                // On a server error the message is shown through the empty view, and the adapter
                // keeps whatever data it had.
                emptyText.setText(message);
            }

            @Override
            public void onFailure(String message) {
                // A network failure leaves the empty view with the text it already had.
                hideLoading();
            }
        }).execute();
    }

    @Override
    public String getPageName() {
        return "loan_debit_list";
    }

    private static class DebitAdapter extends BaseListAdapter<Bankcard> {
        DebitAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = inflate(R.layout.item_debit);
            }
            // The card line joins the debit-card label, a space and what WalletUtils.lastFour
            // returns for the masked account number; def_ic_bank is passed as the default image
            // for the logo.
            Bankcard card = getItem(position);
            ImageLoadHelper.displayImage(card.bankLogoUrl, (ImageView) view.findViewById(R.id.iv_bank_icon),
                    R.drawable.def_ic_bank);
            ((TextView) view.findViewById(R.id.tv_bank_name)).setText(card.bankName);
            ((TextView) view.findViewById(R.id.tv_card_desc)).setText(
                    getString(R.string.debit_card) + " " + WalletUtils.lastFour(card.bankAccountNumMask));
            return view;
        }
    }
}
