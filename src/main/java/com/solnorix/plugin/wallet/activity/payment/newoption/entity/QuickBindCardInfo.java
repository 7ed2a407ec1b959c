/*
 * Carries the bank code of a quick-bound card. NewOptionActivity reads none of it.
 */
package com.solnorix.plugin.wallet.activity.payment.newoption.entity;

/**
 * The card a quick bind (the bank's own page) added.
 */
public class QuickBindCardInfo {
    public String bankCode;
}
