// Stand-in for BaseRecyclerViewAdapterHelper's OnItemClickListener (not served).
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface OnItemClickListener {

    /**
     * @param position the item's position in the adapter's data (header rows not counted)
     */
    void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
}
