/*
 * Groups a user's bank cards with the holder name and an add-card address and type.
 */
package com.solnorix.plugin.iou.borrow.model;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class BankcardInfo {
    public String userName;
    public String addBankUrl;
    public String addBankUrlType;
    public List<Bankcard> bankList;
}
