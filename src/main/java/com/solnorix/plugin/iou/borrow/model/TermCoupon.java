/*
 * One coupon offered on a term; the two constants name the couponType values 20 and 40, and desc
 * holds its text.
 */
package com.solnorix.plugin.iou.borrow.model;

import android.support.annotation.Keep;

@Keep
public class TermCoupon {
    public static final int TYPE_FREE = 20;
    public static final int TYPE_DISCOUNT = 40;

    // 免息: 20 折扣 : 40
    public int couponType;
    public String desc;
}
