/*
 * Shows a bottom-anchored, non-cancelable picker that lists the user's bankcards and offers
 * actions to add a card, close, or view the supported banks. The caller supplies cards through
 * setBankcards and receives every outcome through a BankcardDialogCallback. initView binds the
 * layout's views and attaches the adapter and click handlers. Each action dismisses the dialog
 * first and then notifies the callback. show sizes the list after the base show has run and skips
 * that step while the list view is still unbound.
 */
package com.solnorix.plugin.iou.borrow.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnorix.plugin.iou.borrow.model.Bankcard;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseDialog;
import com.solnorix.plugin.wallet.base.BaseListAdapter;
import com.solnorix.plugin.wallet.listener.ItemClickListener;
import com.solnorix.plugin.wallet.listener.SafeClickListener;
import com.solnorix.plugin.wallet.utils.ImageLoadHelper;
import com.solnorix.plugin.wallet.utils.WalletUtils;

import java.util.List;

public class BankcardDialog extends BaseDialog {

    @BindView(R.id.ll_add_bankcard)
    LinearLayout mLlAddBankcard;
    @BindView(R.id.list_view)
    ListView mListView;
    @BindView(R.id.btn_close)
    ImageButton mBtnClose;
    @BindView(R.id.btn_supported_banks)
    Button mBtnSupportedBanks;

    /**
     * Receives each user action; it is held for the dialog's whole lifetime.
     */
    private final BankcardDialogCallback listener;
    private final BankcardAdapter adapter;

    public BankcardDialog(@NonNull Context context, @NonNull BankcardDialogCallback listener) {
        super(context);
        // The back key and outside taps do not close the dialog; the handlers set in initView
        // dismiss it.
        setCancelable(false);
        this.listener = listener;
        // Built in the constructor, so setBankcards may be called any time after construction,
        // even before initView attaches the adapter to the list.
        this.adapter = new BankcardAdapter(context);
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_borrow_bankcard;
    }

    @Override
    protected void initView() {
        // Fills the @BindView fields from the dialog's content view; the calls below would hit
        // null fields if it ran after them.
        ButterKnife.bind(this);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClicked(AdapterView<?> adapterView, View view, int position, long id) {
                // The dialog is dismissed before the callback runs, so whatever the callback opens
                // appears over a closed dialog. The position maps straight to the adapter because
                // no header views are added to this list.
                dismiss();
                listener.onBankcardSelected(adapter.getItem(position));
            }
        });
        mLlAddBankcard.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicked(View v) {
                dismiss();
                listener.onAddBankcardClick();
            }
        });
        mBtnClose.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicked(View v) {
                dismiss();
                listener.onBankcardCloseClick();
            }
        });
        mBtnSupportedBanks.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicked(View v) {
                dismiss();
                listener.onSupportedBanksClick();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // mListView is null until the views are bound, and in that case no height is set.
        if (mListView != null) {
            // Fit the list to at most five rows plus the dividers between them
            final int count = Math.min(5, adapter.getCount());
            int height = getContext().getResources().getDimensionPixelOffset(R.dimen.dp50);
            int divider = getContext().getResources().getDimensionPixelOffset(R.dimen.divider_size);
            // The cast assumes the list's parent is a LinearLayout; any other parent type throws
            // ClassCastException.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mListView.getLayoutParams();
            // With 3 cards this gives 2 dividers plus 3 row heights. With 8 cards the count caps
            // at 5, giving 4 dividers and 5 rows, and the remaining rows scroll. With 0 cards
            // Math.max keeps the divider term at 0, so the height is 0.
            params.height = Math.max(0, count - 1) * divider + height * count;
            mListView.setLayoutParams(params);
        }
    }

    /**
     * The list height comes from the adapter count at show time, so cards set after show do not
     * resize the list.
     */
    public void setBankcards(List<Bankcard> bankcards) {
        adapter.setItems(bankcards);
    }

    /**
     * Each method is invoked once per click, after the dialog has been dismissed.
     */
    public interface BankcardDialogCallback {
        void onBankcardSelected(Bankcard card);

        void onBankcardCloseClick();

        void onSupportedBanksClick();

        void onAddBankcardClick();
    }

    /**
     * Renders each Bankcard as an icon plus a description, reusing recycled rows through the
     * ViewHolder stored in the view's tag.
     */
    static class BankcardAdapter extends BaseListAdapter<Bankcard> {

        BankcardAdapter(@NonNull Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated and tagged only when none is recycled; a recycled row carries
            // its holder in the tag.
            if (convertView == null) {
                convertView = inflate(R.layout.item_borrow_bankcard);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Bankcard bankcard = getItem(position);
            // Loads the bank logo from its URL into the icon, with def_ic_bank passed as the
            // default drawable.
            ImageLoadHelper.displayImage(bankcard.bankLogoUrl, holder.ivBankIcon,
                    R.drawable.def_ic_bank);
            // The text combines the bank name with the last four characters of the masked account
            // number through the f_bankcard format.
            holder.tvBankcardDesc.setText(getString(R.string.f_bankcard, bankcard.bankName,
                    WalletUtils.lastFour(bankcard.bankAccountNumMask)));
            return convertView;
        }
    }

    /**
     * Holds a row's icon and description views, which are bound once when the row is inflated.
     */
    static class ViewHolder {
        @BindView(R.id.iv_bank_icon)
        public ImageView ivBankIcon;
        @BindView(R.id.tv_bankcard_desc)
        public TextView tvBankcardDesc;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
