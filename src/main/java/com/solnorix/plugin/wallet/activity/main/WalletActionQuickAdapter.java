/*
 * Binds each menu grid item to a row showing its title and an icon loaded from logoUrl through
 * ImageLoader2, using the context passed to the constructor.
 */
package com.solnorix.plugin.wallet.activity.main;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.entity.WalletMenuGrid;
import com.solnorix.plugin.wallet.utils.ImageLoader2;

import java.util.List;

class WalletActionQuickAdapter extends BaseQuickAdapter<WalletMenuGrid, BaseViewHolder> {

    private final Context mContext;

    public WalletActionQuickAdapter(Context context, int layoutResId, List<WalletMenuGrid> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, WalletMenuGrid item) {
        helper.setText(R.id.tv_title, item.getTitle());
        ImageLoader2.load(mContext, item.logoUrl, (ImageView) helper.findView(R.id.iv_icon));
    }
}
