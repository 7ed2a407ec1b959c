/*
 * A generic RecyclerView adapter base that keeps its own copy of the item list. Subclasses supply
 * createViewHolder and bindItemViewHolder; the final onCreateViewHolder and onBindViewHolder
 * connect those hooks to the framework. Each row's clicks are routed to the overridable
 * onItemClick.
 */
package com.solnorix.plugin.wallet.base;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表页面Adapter，
 * 支持多种Item类型与Item点击事件
 */
public abstract class BaseListAdapter2<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter {
    /**
     * Owned by the adapter. setItems copies entries in, so later changes to the caller's list
     * don't appear until setItems is called again.
     */
    private final List<T> items = new ArrayList<>();

    public BaseListAdapter2() {
    }

    /**
     * 设置数据列表
     *
     * @param data 数据列表
     */
    public void setItems(@Nullable List<T> data) {
        // A null argument empties the list, and the full refresh follows either way.
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 获取某个Item的数据
     *
     * @param position 位置
     */
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return createViewHolder(inflater, parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds as long as createViewHolder returns only VH instances.
        bindItemViewHolder((VH) holder, position);
        // A new listener is set on every bind, replacing the one left from the holder's previous
        // row. A click reports the position given to this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(position);
            }
        });
    }

    /**
     * Item点击事件
     *
     * @param position 位置
     */
    public void onItemClick(int position) {

    }

    /**
     * 子类需要实现的创建ViewHolder方法
     */
    public abstract VH createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

    /**
     * 子类需要实现的绑定ViewHolder方法
     *
     * @param holder   ViewHolder
     * @param position 位置
     */
    public abstract void bindItemViewHolder(VH holder, int position);
}
