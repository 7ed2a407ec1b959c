package com.solnorix.plugin.wallet.listeners;

import com.solnorix.plugin.wallet.listener.SafeClickListener;

/**
 * The same listener as {@link SafeClickListener}, by its other name.
 */
public abstract class OnSafeClickListener extends SafeClickListener {
}
