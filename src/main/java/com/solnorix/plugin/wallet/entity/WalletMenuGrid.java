/*
 * Menu entry data with aliased getters: isEnable and isClickable both return enable, getActionUri
 * and getActionUrl return actionUri, getDisableTip and getDisableTips return disableTip, and
 * getIconUrl returns logoUrl. Only type and tag have setters. clientBuriedPoint is carried as a
 * plain string.
 */
package com.solnorix.plugin.wallet.entity;

/**
 * One wallet home menu entry: a disabled entry shows disableTip, an entry with showInfo shows that dialog,
 * otherwise actionUri is opened.
 */
public class WalletMenuGrid {
    public String type;
    public String tag;
    public String title;
    public String desc;
    public String descColor;
    public String logoUrl;
    public boolean enable;
    public String actionUri;
    public String disableTip;
    public DialogInfo showInfo;
    public String clientBuriedPoint;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconUrl() {
        return logoUrl;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isClickable() {
        return enable;
    }

    public String getActionUri() {
        return actionUri;
    }

    public String getActionUrl() {
        return actionUri;
    }

    public String getDisableTip() {
        return disableTip;
    }

    public String getDisableTips() {
        return disableTip;
    }
}
