/*
 * Wraps a list of banner items and leaves it to subclasses to map each position to an image URL
 * and a link URL. A null list is replaced by an empty one, so the count is then zero.
 */
package com.solnorix.plugin.wallet.view.ad;

import java.util.Collections;
import java.util.List;

/** Gives a {@link BannerView} the image and link of each banner item. */
public abstract class SourceProvider<T> {
    /**
     * Never null after construction. A non-null list is kept by reference as given.
     */
    private final List<T> items;

    public SourceProvider(List<T> items) {
        this.items = items == null ? Collections.<T>emptyList() : items;
    }

    public int getCount() {
        return items.size();
    }

    public T getItem(int position) {
        // Positions run from 0 to getCount() - 1; any other position throws from List.get.
        return items.get(position);
    }

    public abstract String getImageUrl(int position);

    public abstract String getLinkUrl(int position);
}
