/*
 * Keeps its own copy of the items, feeds getCount and getItem from it, and calls
 * notifyDataSetChanged after each change so the attached list view redraws. Subclasses build rows
 * with inflate and getString, both of which use the stored context.
 */
package com.solnorix.plugin.wallet.base;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView/GridView adapter over a list of items. Subclasses write getView; {@link #getItem(int)}
 * answers null outside the list, so a subclass may report padded positions in getCount.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Owned by the adapter: constructors and setData copy into it, so later changes to a caller's
     * list do not show.
     */
    private final List<T> data = new ArrayList<>();

    public BaseListAdapter(Context context) {
        this(context, null);
    }

    public BaseListAdapter(Context context, List<T> data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        if (data != null) {
            this.data.addAll(data);
        }
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a row's id changes when an earlier item is removed.
        return position;
    }

    public List<T> getData() {
        // Returns the live list, not a copy, so changes made through it need a
        // notifyDataSetChanged from the caller.
        return data;
    }

    /**
     * Replaces the items.
     */
    public void setData(List<T> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setItems(List<T> items) {
        setData(items);
    }

    public void setList(List<T> items) {
        setData(items);
    }

    /**
     * Appends the items.
     */
    public void addData(List<T> items) {
        if (items != null) {
            data.addAll(items);
        }
        // Notifies even when items is null and nothing changed.
        notifyDataSetChanged();
    }

    public void addItems(List<T> items) {
        addData(items);
    }

    public void addItem(T item) {
        data.add(item);
        notifyDataSetChanged();
    }

    public void removeAt(int position) {
        // Out-of-range positions are ignored with no notify; for example, with 3 items removeAt(3)
        // does nothing.
        if (position >= 0 && position < data.size()) {
            data.remove(position);
            notifyDataSetChanged();
        }
    }

    public void removeItem(T item) {
        // Removes only the first item equal to the given one, and notifies only when one was
        // found.
        if (data.remove(item)) {
            notifyDataSetChanged();
        }
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public View inflate(@LayoutRes int layoutId) {
        // With no parent, the row layout's own root layout_width and layout_height are not
        // applied, so the list view's defaults are used instead.
        return inflater.inflate(layoutId, null, false);
    }

    public View inflateView(@LayoutRes int layoutId) {
        return inflate(layoutId);
    }

    public String getString(@StringRes int format, Object... args) {
        return context.getString(format, args);
    }

    public String formatString(@StringRes int format, Object... args) {
        return getString(format, args);
    }
}
