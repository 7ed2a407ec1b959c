/*
 * Lists agreements, one row per agreement showing its title.
 */
package com.solnorix.plugin.iou.agreement;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseListAdapter;

/**
 * 协议列表，每行为协议标题
 */
class AgreementAdapter extends BaseListAdapter<Agreement> {
    AgreementAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflate(R.layout.item_agreement);
        }
        ((TextView) view).setText(getItem(position).title);
        return view;
    }
}
