/*
 * Wraps a fixed data item with a mutable selected flag that starts false; AlbumPresenter reads the
 * flags to collect the selection.
 */
package com.lorvonix.lib.album;

/**
 * A grid item with its selected state.
 */
public class SelectableItem<T> {
    private final T data;
    private boolean selected;

    public SelectableItem(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
