/*
 * Serializable. enable starts true, so an option counts as usable unless the data sets it false.
 * payWayClone holds a PayWay.
 */
package com.solnorix.plugin.wallet.entity;

import java.io.Serializable;

/**
 * A saved bank card of a pay way; properties are the card fields sent on submit.
 */
public class Options implements Serializable {
    public String title;
    public String iconUrl;
    public boolean enable = true;
    public SubmitProperty properties;
    public PayWay payWayClone;
}
