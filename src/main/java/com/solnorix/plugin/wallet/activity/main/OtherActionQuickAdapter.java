/*
 * Binds menu grid items to rows with a title, a description in an optional server-given color, and
 * a logo loaded from its URL. It can also remove an item by tag.
 */
package com.solnorix.plugin.wallet.activity.main;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.entity.WalletMenuGrid;
import com.solnorix.plugin.wallet.utils.ImageLoader2;

import java.util.List;

class OtherActionQuickAdapter extends BaseQuickAdapter<WalletMenuGrid, BaseViewHolder> {

    private final Context mContext;

    public OtherActionQuickAdapter(Context context, int layoutResId, List<WalletMenuGrid> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, WalletMenuGrid item) {
        helper.setText(R.id.tv_action_name, item.getTitle());
        TextView descView = helper.findView(R.id.tv_action_desc);
        descView.setText(item.getDesc());
        if (!TextUtils.isEmpty(item.descColor)) {
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, such
            // as "red1".
            descView.setTextColor(Color.parseColor(item.descColor));
        } else {
            // The default color is set explicitly so a recycled view does not keep a color from an
            // earlier item.
            descView.setTextColor(getContext().getResources().getColor(R.color.hcb_neutral_4));
        }
        ImageLoader2.load(mContext, item.logoUrl, (ImageView) helper.findView(R.id.img_other));
    }

    public void removeByTag(String tag) {
        // Only the first item whose tag matches is removed; the loop breaks right after the
        // removal, so it does not keep iterating over the changed list. The tag must be non-null
        // because equals is called on it.
        for (WalletMenuGrid item : getData()) {
            if (tag.equals(item.tag)) {
                remove(item);
                break;
            }
        }
        // This refresh runs even when no item matched.
        notifyDataSetChanged();
    }
}
