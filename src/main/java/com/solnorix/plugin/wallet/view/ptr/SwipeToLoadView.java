/*
 * The contract for lists that can refresh and load more, with each gesture switched on or off by a
 * Mode.
 */
package com.solnorix.plugin.wallet.view.ptr;

/** A list that refreshes when pulled down and loads more at its end, as its mode allows. */
public interface SwipeToLoadView {
    /**
     * BOTH enables both gestures and DISABLE enables neither. The checks are package-private, so
     * only implementations in this package call them.
     */
    enum Mode {
        DISABLE, REFRESH, LOAD_MORE, BOTH;

        boolean canRefresh() {
            return this == REFRESH || this == BOTH;
        }

        boolean canLoadMore() {
            return this == LOAD_MORE || this == BOTH;
        }
    }

    void setMode(Mode mode);

    void setOnSwipeToLoadListener(SwipeToLoadListener listener);
}
