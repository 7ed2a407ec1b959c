/*
 * Binds account rows: each shows the account name and a status line that holds the balance, a
 * masked balance, or a red frozen notice with a warning icon.
 */
package com.solnorix.plugin.wallet.activity.main;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.entity.AccountData;

import java.util.List;

class AccountQuickAdapter extends BaseQuickAdapter<AccountData, BaseViewHolder> {

    /**
     * When true, balances show as "****"; it applies only to accounts that are not frozen.
     */
    private boolean mIsHideModel;

    public AccountQuickAdapter(int layoutResId, List<AccountData> data) {
        super(layoutResId, data);
    }

    public void setHideModel(boolean isHide) {
        this.mIsHideModel = isHide;
        // Every row is rebound so the masking takes effect at once.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, AccountData item) {
        helper.setText(R.id.tv_name, item.accountName);
        TextView textView = helper.findView(R.id.tv_desc);
        if (!item.isFrozen()) {
            textView.setText(mIsHideModel ? "****" : item.totalBalance);
            textView.setTextColor(getContext().getResources().getColor(R.color.hcb_neutral_4));
            // Clearing the drawable matters because recycled views may still carry the frozen
            // warning icon.
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            textView.setText(R.string.account_frozen);
            textView.setTextColor(getContext().getResources().getColor(R.color.hcb_state_error));
            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_warning_red, 0, 0, 0);
        }

    }
}
