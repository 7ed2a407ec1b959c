/*
 * Shows payout cards in a bottom sheet. The caller loads cards with setBankCards and marks the
 * current card with setSelectedBankCard. Both go to the adapter built in the constructor, so they
 * work whether or not the list view exists yet. A tap closes the sheet, stores the tapped card as
 * selected, repaints the list and then reports the card. The cancel button only closes the sheet.
 */
package com.solnorix.plugin.wallet.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solnorix.plugin.iou.entity.CashLoanBankCard;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseListAdapter;
import com.solnorix.plugin.wallet.listener.ItemClickListener;
import com.solnorix.plugin.wallet.listener.SafeClickListener;
import com.solnorix.plugin.wallet.utils.ImageLoadHelper;

import java.util.List;

/**
 * A bottom list of the payout cards; the selected one is highlighted, picking one closes the sheet
 * and reports it.
 */
public class BankCardSelectDialog extends BottomDialog {

    /**
     * May be null, in which case a tap only selects the card and closes the sheet.
     */
    private final BankCardSelectListener listener;
    private BankCardAdapter adapter;
    /**
     * Compared with each row by encryptionBankNo, so a different object for the same card is still
     * highlighted.
     */
    private CashLoanBankCard selected;

    public BankCardSelectDialog(@NonNull Context context, BankCardSelectListener listener) {
        super(context);
        this.listener = listener;
        setCancelable(true);
        adapter = new BankCardAdapter(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_cash_loan_bank_card_list;
    }

    @Override
    protected void initViews() {
        ListView listView = (ListView) findViewById(R.id.lv_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                // The selection is stored before the listener runs, so the listener receives the
                // same card the list now highlights.
                setSelectedBankCard(adapter.getItem(position));
                if (listener != null) {
                    listener.onBankCardSelected(selected);
                }
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                dismiss();
            }
        });
    }

    public void setBankCards(List<CashLoanBankCard> bankCards) {
        adapter.setData(bankCards);
    }

    public void setSelectedBankCard(CashLoanBankCard bankCard) {
        this.selected = bankCard;
        adapter.notifyDataSetChanged();
    }

    public interface BankCardSelectListener {
        void onBankCardSelected(CashLoanBankCard bankCard);
    }

    private class BankCardAdapter extends BaseListAdapter<CashLoanBankCard> {

        BankCardAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are recycled, so every field of the row view is set again below for the
                // current card.
                convertView = inflate(R.layout.item_withdraw_bank_card);
            }
            CashLoanBankCard card = getItem(position);
            TextView desc = (TextView) convertView.findViewById(R.id.tv_bank_card_desc);
            String mask = card.bankAccountNumMask == null ? "" : card.bankAccountNumMask;
            // Shows only the last four characters of the mask: "**** 6789" shows "6789". A shorter
            // mask is shown whole, and a null mask shows as empty.
            desc.setText(card.bankName + " " + mask.substring(Math.max(0, mask.length() - 4)));
            // TextUtils.equals is null-safe, so two cards that both lack encryptionBankNo also
            // count as a match.
            boolean chosen = selected != null && TextUtils.equals(selected.encryptionBankNo, card.encryptionBankNo);
            desc.setTextColor(getContext().getResources().getColor(chosen ? R.color.AC1 : R.color.MC2));
            ImageLoadHelper.displayImage(card.bankLogoUrl, (ImageView) convertView.findViewById(R.id.iv_bank_icon),
                    R.drawable.def_ic_bank);
            return convertView;
        }
    }
}
