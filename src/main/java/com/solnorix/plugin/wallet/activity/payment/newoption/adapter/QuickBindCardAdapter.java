/*
 * Fills one row of the given layout for each quick-bind BankItem: the logo loaded from logoUrl
 * into iv_bank_icon, the bank name, and the descriptions of its card types joined on one line.
 */
package com.solnorix.plugin.wallet.activity.payment.newoption.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.activity.payment.newoption.entity.QuickBindCardResponse;
import com.solnorix.plugin.wallet.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The quick-bind banks: logo, name and the card kinds each binds.
 */
public class QuickBindCardAdapter extends BaseQuickAdapter<QuickBindCardResponse.BankItem, BaseViewHolder> {
    public QuickBindCardAdapter(int layoutResId, List<QuickBindCardResponse.BankItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, QuickBindCardResponse.BankItem item) {
        ImageLoader.display(getContext(), item.logoUrl, (ImageView) holder.getView(R.id.iv_bank_icon));
        holder.setText(R.id.tv_bank_name, item.bankName);
        // A null cardTypeList leaves the list empty, so the description is set to an empty string
        // instead of failing.
        List<String> descs = new ArrayList<>();
        if (item.cardTypeList != null) {
            for (QuickBindCardResponse.CardItem card : item.cardTypeList) {
                descs.add(card.cardDesc);
            }
        }
        // Example: the descriptions "Debit" and "Credit" become "Debit / Credit".
        holder.setText(R.id.tv_card_desc, TextUtils.join(" / ", descs));
    }
}
