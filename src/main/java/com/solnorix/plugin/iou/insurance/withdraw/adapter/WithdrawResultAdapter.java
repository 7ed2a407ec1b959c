/*
 * Binds each line of an accepted withdrawal, a title and its content, into a row of
 * item_iou_insurance_withdraw_result.
 */
package com.solnorix.plugin.iou.insurance.withdraw.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnorix.plugin.iou.insurance.withdraw.model.WithdrawResponse;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseListAdapter;

/**
 * The lines of an accepted withdrawal.
 */
public class WithdrawResultAdapter extends BaseListAdapter<WithdrawResponse.Item> {

    public WithdrawResultAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is given. Both texts are set on every bind, so reused
        // rows never show stale values.
        if (convertView == null) {
            convertView = inflate(R.layout.item_iou_insurance_withdraw_result);
        }
        WithdrawResponse.Item item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(item.title);
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(item.content);
        return convertView;
    }
}
