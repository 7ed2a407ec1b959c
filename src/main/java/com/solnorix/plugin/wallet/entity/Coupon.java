/*
 * Serializable coupon record, also turned into a SubmitCoupon when it is sent with a payment. Some
 * getters rename fields: getAmount returns price, getDescription returns desc and getExpireTime
 * returns endTime, which is a long like consumeTime. ButtonInfo carries an optional action button.
 */
package com.solnorix.plugin.wallet.entity;

import java.io.Serializable;

public class Coupon implements Serializable {
    public String couponId;
    public String name;
    public String desc;
    public double price;
    public long endTime;
    public String pid;
    /** 1: usable, 2: used, 3: expired */
    public int status;
    /** bit value of the coupon kind; picks the superscript colour */
    public int category;
    public long consumeTime;
    public String useSceneName;
    public ButtonInfo buttonInfo;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return desc;
    }

    public double getAmount() {
        return price;
    }

    public int getStatus() {
        return status;
    }

    public int getCategory() {
        return category;
    }

    public long getConsumeTime() {
        return consumeTime;
    }

    public long getExpireTime() {
        return endTime;
    }

    /** The coupon's "use" button: its text and the target it opens. */
    public static class ButtonInfo implements Serializable {
        public String text;
        public String target;

        /**
         * Both text and target must be non-null and non-empty. A button with text but an empty
         * target counts as invalid.
         */
        public boolean isValid() {
            return text != null && !text.isEmpty() && target != null && !target.isEmpty();
        }
    }
}
