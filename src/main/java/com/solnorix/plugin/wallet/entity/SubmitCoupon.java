/*
 * Coupon as sent with a submit.
 */
package com.solnorix.plugin.wallet.entity;

public class SubmitCoupon {
    public String couponNo;
    public String pid;
    public double amount;
    public String type;
    public String qrId;
    public int scene;

    public SubmitCoupon(String couponNo, String pid, double amount, String type) {
        this.couponNo = couponNo;
        this.pid = pid;
        this.amount = amount;
        this.type = type;
    }

    /**
     * Copies couponId and price from the coupon and leaves type null, then adds the QR id and
     * scene. The coupon must not be null.
     */
    public SubmitCoupon(Coupon coupon, String pid, String qrId, int scene) {
        this(coupon.couponId, pid, coupon.price, null);
        this.qrId = qrId;
        this.scene = scene;
    }
}
