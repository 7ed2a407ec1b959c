/*
 * Carries no code or data of its own; callers use the constant itself or its name.
 */
package com.solnorix.plugin.wallet.type;

/** The two sides of an ID card photo. */
public enum IdPhoto {
    POSITIVE, NEGATIVE
}
