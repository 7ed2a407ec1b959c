package com.solnorix.plugin.wallet.listener;

/**
 * The same listener as {@link SafeClickListener}, by its other name.
 */
public abstract class OnSingleClickListener extends SafeClickListener {
}
