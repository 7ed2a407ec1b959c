/*
 * Callbacks from a swipe-to-load list: onRefresh when a refresh starts and onLoadMore when the end
 * of the list is reached.
 */
package com.solnorix.plugin.wallet.view.ptr;

public interface SwipeToLoadListener {
    void onRefresh();

    void onLoadMore();
}
