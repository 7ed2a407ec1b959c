/*
 * Display data for one account card: the balance as a double, plus name, icon, texts and button
 * text.
 */
package com.solnorix.plugin.wallet.entity;

/** A special (oil, ETC ...) account of one card type. */
public class SpecialAccountDetail {
    public String cardType;
    public double balance;
    public String accountName;
    public String iconUrl;
    public String desc;
    public String tips;
    public String buttonText;
    /** The command the button opens; no button without it. */
    public String actionUri;
}
