/*
 * Submit info with a mutable JSON field bag. fields starts as an empty JsonObject.
 */
package com.solnorix.plugin.wallet.entity;

import com.google.gson.JsonObject;

/**
 * The server's submitInfo of an order, sent back with the submit.
 */
public class SubmitInfo implements Cloneable {
    public boolean frontMode;
    public BaitiaoGuide baitiaoGuide;
    public String selectedCouponId;
    public SubmitCoupon selectedCoupon;
    public String source;
    public String tradeInfo;
    public JsonObject fields = new JsonObject();

    public String getSourceOfSubmitInfo() {
        return source;
    }

    public String getTradeInfo() {
        return tradeInfo;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies fields shallowly, so fields is replaced with a deep copy. Other
        // references, such as selectedCoupon and baitiaoGuide, stay shared with the original.
        SubmitInfo copy = (SubmitInfo) super.clone();
        // A null fields becomes a new empty object in the copy.
        copy.fields = fields == null ? new JsonObject() : fields.deepCopy();
        return copy;
    }

    public static class BaitiaoGuide {
        public boolean canEnter;
    }
}
