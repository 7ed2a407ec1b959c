/*
 * Adds nothing to ItemClickListener; both constructors forward, and the no-argument one takes the
 * default interval.
 */
package com.solnorix.plugin.wallet.listener;

/**
 * The same listener as {@link ItemClickListener}, by its other name.
 */
public abstract class OnSingleItemClickListener extends ItemClickListener {

    public OnSingleItemClickListener() {
    }

    public OnSingleItemClickListener(long interval) {
        super(interval);
    }
}
