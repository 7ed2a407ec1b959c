/*
 * Lists all of the user's bank cards and offers adding one or viewing the supported banks.
 * loadCards fetches the full list, fills CardAdapter, and uses the tips text for an empty list or
 * an error. Adding a card goes through WalletRouter with REQUEST_ADD_CARD; when that screen
 * returns RESULT_OK, this page also sets RESULT_OK and reloads the list.
 */
package com.solnorix.plugin.wallet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.activity.withdraw.SupportedBanksActivity;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.base.BaseListAdapter;
import com.solnorix.plugin.wallet.entity.BankCard;
import com.solnorix.plugin.wallet.listener.SafeClickListener;
import com.solnorix.plugin.wallet.task.QueryBankCardListTask;
import com.solnorix.plugin.wallet.tracking.PluginEventTracker;
import com.solnorix.plugin.wallet.type.BankCardType;
import com.solnorix.plugin.wallet.utils.WalletRouter;

import java.util.List;

/**
 * 我的银行卡: all the user's cards; add a card, view the supported banks.
 */
public class BankCardActivity extends BaseActivity {
    /**
     * The request code passed to the add-card route and matched in onActivityResult; a result
     * carrying any other code is ignored.
     */
    private static final int REQUEST_ADD_CARD = 1000;

    private TextView tipsText;
    private CardAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card);

        tipsText = (TextView) findViewById(R.id.tv_tips);
        adapter = new CardAdapter(this);
        ((ListView) findViewById(R.id.lv_list)).setAdapter(adapter);
        findViewById(R.id.ll_add_bank_card).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                PluginEventTracker.reportMyBankCard("click", "addBankCard");
                // Started through WalletRouter with a request code, so the add-card screen's
                // RESULT_OK comes back to onActivityResult.
                WalletRouter.handleCommand(getActivity(), "wlqq://activity/wallet_add_bankcard", REQUEST_ADD_CARD);
            }
        });
        findViewById(R.id.btn_supported_bank_cards).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                navigateTo(SupportedBanksActivity.class);
            }
        });
        loadCards();
    }

    /**
     * Called on first create and again after a card is added; each call replaces the whole adapter
     * content rather than appending.
     */
    private void loadCards() {
        showLoading();
        new QueryBankCardListTask(this, QueryBankCardListTask.ListType.ALL, new HttpCallback<List<BankCard>>() {
            @Override
            public void onSuccess(List<BankCard> cards) {
                hideLoading();
                // The count is reported before the adapter is updated, on every successful load
                // including the reload after adding a card.
                PluginEventTracker.reportMyBankCard("count", String.valueOf(cards.size()));
                adapter.setData(cards);
                // Passing null hides the tip, so a non-empty list clears any earlier error text.
                showTips(cards.isEmpty() ? getString(R.string.not_add_any_bank_card) : null);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                hideLoading();
                // A server error shows the server's message, while a transport failure below shows
                // a fixed string; either way the previous list stays in the adapter.
                showTips(errorMsg);
            }

            @Override
            public void onFailure(String errorMsg) {
                hideLoading();
                showTips(getString(R.string.get_bank_cards_fail));
            }
        }).execute();
    }

    private void showTips(String message) {
        tipsText.setText(message);
        // showTips(null) both clears and hides the view, so the visibility follows only whether a
        // message exists.
        tipsText.setVisibility(message == null ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful add matters: a cancelled add screen changes nothing, and on success
        // the RESULT_OK is passed up so this page's own caller knows the cards changed.
        if (requestCode == REQUEST_ADD_CARD && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            loadCards();
        }
    }

    @Override
    public String getPageName() {
        return "wallet_bank_cards";
    }

    private static class CardAdapter extends BaseListAdapter<BankCard> {
        CardAdapter(@NonNull Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The convertView is reused when given, and every field is set again below, so a
            // recycled row never keeps an earlier card's data.
            View view = convertView == null ? inflateView(R.layout.item_bank_card) : convertView;
            // Only CC is labelled a credit card; every other type, including any beyond CC and DC,
            // gets the debit label, but the withdrawal icon appears only for DC.
            BankCard card = getItem(position);
            ((TextView) view.findViewById(R.id.tv_bank_card)).setText(card.bankName);
            ((TextView) view.findViewById(R.id.tv_bank_card_no)).setText(card.cardNoMask);
            ((TextView) view.findViewById(R.id.tv_bank_card_type)).setText(
                    card.getCardType() == BankCardType.CC ? R.string.credit_card : R.string.debit_card);
            // Debit cards take payments and withdrawals; credit cards only payments.
            view.findViewById(R.id.iv_bank_card_for_withdraw)
                    .setVisibility(card.getCardType() == BankCardType.DC ? View.VISIBLE : View.GONE);
            return view;
        }
    }
}
