/*
 * Shows a bottom-anchored list of plain-text use-way options supplied through setUseWays. Tapping
 * one dismisses the dialog and passes the callback the 1-based row number with the string, and the
 * close button dismisses and calls onCloseClick. Unlike the other two dialogs it never calls
 * setCancelable(false), so cancelability comes from the base dialog. If that base allows the back
 * key or outside taps, the dialog can close without either callback firing.
 */
package com.solnorix.plugin.iou.borrow.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseDialog;
import com.solnorix.plugin.wallet.base.BaseListAdapter;
import com.solnorix.plugin.wallet.listener.ItemClickListener;
import com.solnorix.plugin.wallet.listener.SafeClickListener;

import java.util.List;

public class UseWayDialog extends BaseDialog {

    @BindView(R.id.list_view)
    ListView mListView;
    @BindView(R.id.btn_close)
    ImageButton mBtnClose;

    private final UseWayAdapter adapter;
    private final UseWayDialogCallback callback;

    public UseWayDialog(@NonNull Context context, @NonNull UseWayDialogCallback callback) {
        super(context);
        this.callback = callback;
        // Created in the constructor so setUseWays works before initView attaches it to the list.
        this.adapter = new UseWayAdapter(context);
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_use_way;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                // Dismisses first, then reports; for example, the first row reports 1 with its
                // string.
                callback.onUseWaySelected(position + 1, adapter.getItem(position));
            }
        });
        mBtnClose.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicked(View v) {
                dismiss();
                callback.onCloseClick();
            }
        });
    }

    /**
     * Replaces the option strings shown in the list.
     */
    public void setUseWays(List<String> useWays) {
        adapter.setItems(useWays);
    }

    public interface UseWayDialogCallback {
        /**
         * count is the 1-based row number of useWay.
         */
        void onUseWaySelected(int count, String useWay);

        void onCloseClick();
    }

    /**
     * Shows each string as-is in a recycled row, using the ViewHolder kept in the view's tag.
     */
    static class UseWayAdapter extends BaseListAdapter<String> {

        UseWayAdapter(@NonNull Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated and tagged only when none is recycled.
            if (convertView == null) {
                convertView = inflate(R.layout.item_use_way);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvUseWay.setText(getItem(position));
            return convertView;
        }
    }

    static class ViewHolder {
        @BindView(R.id.tv_use_way)
        public TextView tvUseWay;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
