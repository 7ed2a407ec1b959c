/*
 * Bottom-anchored, cancelable dialog that lists bank cards, highlights the selected one and
 * reports either a picked card or a request for a new card through Callback2. Cards arrive through
 * setBankCards. That call may come before or after initViews, because both create the shared
 * adapter only if it is still null. The selected id lives in selectedBankCardId, and the adapter
 * reads it when it draws rows, so item clicks and setSelectedCard change the highlight on the next
 * redraw. initViews fixes the list height to show at most five rows.
 */
package com.solnorix.plugin.wallet.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseDialog;
import com.solnorix.plugin.wallet.base.BaseListAdapter;
import com.solnorix.plugin.wallet.entity.BankCard;
import com.solnorix.plugin.wallet.listener.ItemClickListener;
import com.solnorix.plugin.wallet.listener.SafeClickListener;
import com.solnorix.plugin.wallet.type.BankCardType;
import com.solnorix.plugin.wallet.utils.ImageLoadHelper;
import com.solnorix.plugin.wallet.utils.WalletUtils;

import java.util.List;

public class BankCardListDialog extends BaseDialog {

    /**
     * May be null; every use is null-checked, so the buttons still close the dialog when nobody
     * listens.
     */
    private final Callback2 callback;
    private BankCardAdapter adapter;
    /**
     * Compared to each row's bankcardId with the null-tolerant TextUtils.equals; the matching row
     * is drawn in the AC1 colour and all others in MC2.
     */
    private String selectedBankCardId;

    public BankCardListDialog(Context context, Callback2 callback) {
        super(context);
        this.setCancelable(true);
        this.callback = callback;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_withdraw_bank_card_list;
    }

    @Override
    protected void initViews() {
        ListView listView = (ListView) findViewById(R.id.lv_list);
        // setBankCards may already have built the adapter with data, so an empty one is created
        // only when it did not, keeping earlier cards.
        if (adapter == null) {
            adapter = new BankCardAdapter(getContext());
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
                // The dialog closes first. Then the picked card's id is remembered, so a later
                // showing highlights it, and only then is the callback told.
                dismiss();
                BankCard bankCard = adapter.getItem(position);
                selectedBankCardId = bankCard.bankcardId;
                if (callback != null) {
                    callback.onBankCardSelected(bankCard);
                }
            }
        });

        findViewById(R.id.btn_withdraw_to_new_card).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.onNewCard();
                }
            }
        });

        findViewById(R.id.btn_cancel).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                dismiss();
            }
        });

        // 动态设置listview高度，最多5条记录
        int maxLines = Math.min(adapter.getCount(), 5);

        int itemHeight = getContext().getResources().getDimensionPixelSize(R.dimen.dp50);
        int dividerHeight = getContext().getResources().getDimensionPixelSize(R.dimen.divider_size);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) listView.getLayoutParams();
        // Height of maxLines rows plus the dividers between them. For example, 7 cards cap at 5
        // rows, giving 4 divider heights plus 5 item heights, while 2 cards give 1 divider plus 2
        // items. It is computed once from the count at this moment, so later setBankCards calls
        // refresh the rows without resizing the list.
        layoutParams.height = (maxLines - 1) * dividerHeight + maxLines * itemHeight;
        listView.setLayoutParams(layoutParams);
    }

    /**
     * When the adapter already exists its data is replaced through setData; otherwise a new
     * adapter is seeded with the list and later attached by initViews.
     */
    public void setBankCards(List<BankCard> bankCards) {
        if (adapter == null) {
            adapter = new BankCardAdapter(getContext(), bankCards);
        } else {
            adapter.setData(bankCards);
        }
    }

    /**
     * bankCard must be non-null because its id is read directly. Only the id is stored;
     * notifyDataSetChanged makes the visible rows run getView again and recolour.
     */
    public void setSelectedCard(BankCard bankCard) {
        selectedBankCardId = bankCard.bankcardId;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public interface Callback2 {

        void onNewCard();

        void onBankCardSelected(BankCard bankCard);
    }

    /**
     * Non-static inner class because getView reads the outer selectedBankCardId.
     */
    private class BankCardAdapter extends BaseListAdapter<BankCard> {

        public BankCardAdapter(@NonNull Context context, List<BankCard> data) {
            super(context, data);
        }

        public BankCardAdapter(@NonNull Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // View recycling: a fresh row gets a ViewHolder stored as its tag, and a reused row
            // gets its holder back from the tag, which avoids repeated findViewById calls.
            if (convertView == null) {
                convertView = inflate(R.layout.item_withdraw_bank_card);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            BankCard bankCard = getItem(position);

            if (TextUtils.equals(selectedBankCardId, bankCard.bankcardId)) {
                holder.bankDesc.setTextColor(getContext().getResources().getColor(R.color.AC1));
            } else {
                holder.bankDesc.setTextColor(getContext().getResources().getColor(R.color.MC2));
            }

            // Debit cards (DC) and every other card type use different format strings, each filled
            // with the bank name and the last four characters of the masked card number.
            if (BankCardType.DC == bankCard.getCardType()) {
                holder.bankDesc.setText(getContext().getString(R.string.f_dc_detail_desc, bankCard.bankName, WalletUtils.lastFourSubstring(bankCard.cardNoMask)));
            } else {
                holder.bankDesc.setText(getContext().getString(R.string.f_cc_detail_desc, bankCard.bankName, WalletUtils.lastFourSubstring(bankCard.cardNoMask)));
            }
            ImageLoadHelper.displayImage(WalletUtils.getBankLogoUrl(bankCard.bankCode), holder.bankIcon, R.drawable.def_ic_bank);
            return convertView;
        }
    }

    private static class ViewHolder {

        public ImageView bankIcon;
        public TextView bankDesc;

        ViewHolder(View rootView) {
            bankIcon = (ImageView) rootView.findViewById(R.id.iv_bank_icon);
            bankDesc = (TextView) rootView.findViewById(R.id.tv_bank_card_desc);
        }
    }
}
