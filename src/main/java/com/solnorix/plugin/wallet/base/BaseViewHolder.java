/*
 * A RecyclerView view holder that binds its ButterKnife-annotated fields to views inside the row
 * as soon as it is constructed.
 */
package com.solnorix.plugin.wallet.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
