/*
 * Shows a cancelable dialog anchored at the bottom that lists bank cards to pick from. The host
 * supplies cards through updateBankCards and marks the current one through setSelectedCard. Both
 * feed an inner adapter, which highlights the row whose encryptionBankNo matches selectedBankNo.
 * Tapping a row dismisses the dialog, records that card's number as selected and hands the card to
 * the listener; the cancel button only dismisses. initViews sizes the list from the adapter count
 * it sees at that moment.
 */
package com.solnorix.plugin.iou.driverloan.confirm;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solnorix.plugin.iou.driverloan.confirm.model.BankCard;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseDialog;
import com.solnorix.plugin.wallet.base.BaseListAdapter;
import com.solnorix.plugin.wallet.listener.ItemClickListener;
import com.solnorix.plugin.wallet.listener.SafeClickListener;
import com.solnorix.plugin.wallet.utils.ImageLoadHelper;
import com.solnorix.plugin.wallet.utils.WalletUtils;

import java.util.List;

public class BankCardDialog extends BaseDialog {
    /**
     * Created by whichever of initViews or updateBankCards runs first, so cards supplied before
     * the views exist are kept and reused by initViews.
     */
    private BankCardAdapter adapter;
    private ListView bankListView;
    private Button cancelButton;

    private final OnBankCardSelectListener listener;
    /**
     * Encrypted number of the highlighted card; when null, rows whose number is also null are
     * highlighted, since TextUtils.equals treats two nulls as equal.
     */
    private String selectedBankNo;

    public BankCardDialog(Context context, OnBankCardSelectListener listener) {
        super(context);
        setCancelable(true);
        this.listener = listener;

    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_cash_loan_bank_card_list;
    }

    @Override
    protected void initViews() {
        bankListView = (ListView) findViewById(R.id.lv_list);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        // Reuses an adapter that updateBankCards may already have filled.
        if (adapter == null) {
            adapter = new BankCardAdapter(getContext());
        }
        bankListView.setAdapter(adapter);
        bankListView.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onSingleItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped card's number is stored here as well, so the next showing highlights
                // it even if the listener never calls setSelectedCard; the listener may be null.
                dismiss();
                BankCard bankCard = adapter.getItem(position);
                selectedBankNo = bankCard.encryptionBankNo;
                if (listener != null) {
                    listener.onBankCardSelected(bankCard);
                }
            }
        });
        cancelButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });
        // show at most five rows, with dividers between them
        int itemCount = Math.min(adapter.getCount(), 5);
        // Worked height: 3 cards give 3 × dp50 + 2 × divider_size, and 7 cards are capped at 5,
        // giving 5 × dp50 + 4 × divider_size. updateBankCards does not recompute this height.
        int itemHeight = getContext().getResources().getDimensionPixelSize(R.dimen.dp50)
                * itemCount
                + getContext().getResources().getDimensionPixelSize(R.dimen.divider_size)
                * (itemCount - 1);
        // Requires the list's parent to be a LinearLayout, since its layout params are cast to
        // LinearLayout.LayoutParams.
        LinearLayout.LayoutParams layoutParams
                = (LinearLayout.LayoutParams) bankListView.getLayoutParams();
        layoutParams.height = itemHeight;
        bankListView.setLayoutParams(layoutParams);
    }

    public void updateBankCards(List<BankCard> bankCards) {
        if (adapter == null) {
            adapter = new BankCardAdapter(getContext(), bankCards);
        } else {
            // Replaces the data in place, keeping the adapter that is already attached to the
            // ListView.
            adapter.setData(bankCards);
        }
    }

    public void setSelectedCard(BankCard bankCard) {
        // Only the encrypted number is stored, so selection is matched by that number rather than
        // by object; notifying the adapter recolors the visible rows.
        selectedBankNo = bankCard == null ? null : bankCard.encryptionBankNo;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public interface OnBankCardSelectListener {
        void onBankCardSelected(BankCard bankCard);
    }

    private class BankCardAdapter extends BaseListAdapter<BankCard> {

        public BankCardAdapter(@NonNull Context context, List<BankCard> data) {
            super(context, data);
        }

        public BankCardAdapter(@NonNull Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BankCardViewHolder viewHolder = null;
            // Recycles rows: a new row is inflated and its holder stored as the tag only when
            // convertView is null; otherwise the holder is read back from the tag.
            if (convertView == null) {
                convertView = inflate(R.layout.item_withdraw_bank_card);
                viewHolder = new BankCardViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (BankCardViewHolder) convertView.getTag();
            }
            BankCard item = getItem(position);
            // The selected row gets color AC1 and the others MC2; both branches set a color
            // because a recycled row may still carry the previous row's color.
            if (TextUtils.equals(selectedBankNo, item.encryptionBankNo)) {
                viewHolder.descText.setTextColor(getContext().getResources().getColor(R.color.AC1));
            } else {
                viewHolder.descText.setTextColor(getContext().getResources().getColor(R.color.MC2));
            }
            // Row text fills f_cash_loan7 with the bank name and the last four characters of the
            // masked account number, unlike the activity's summary, which masks the full card
            // number.
            viewHolder.descText.setText(getContext().getString(R.string.f_cash_loan7,
                    item.bankName, WalletUtils.lastFourSubstring(item.bankAccountNumMask)));
            ImageLoadHelper.displayImage(item.bankLogoUrl, viewHolder.icon, R.drawable.def_ic_bank);

            return convertView;
        }
    }

    /**
     * Caches a row's icon and text views so getView does not repeat findViewById on recycled rows.
     */
    private static class BankCardViewHolder {
        public ImageView icon;
        public TextView descText;

        BankCardViewHolder(View parent) {
            icon = (ImageView) parent.findViewById(R.id.iv_bank_icon);
            descText = (TextView) parent.findViewById(R.id.tv_bank_card_desc);
        }
    }
}
