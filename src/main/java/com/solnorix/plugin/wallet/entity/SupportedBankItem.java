/*
 * Bank identity, logo URL and two support flags, supportCc and supportDc.
 */
package com.solnorix.plugin.wallet.entity;

/** A bank the wallet works with, and for which card types. */
public class SupportedBankItem {
    public String instCode;
    public String instName;
    public String bankLogoUrl;
    public boolean supportCc;
    public boolean supportDc;
}
