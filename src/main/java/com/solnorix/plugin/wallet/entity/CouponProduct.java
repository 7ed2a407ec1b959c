/*
 * Serializable id and name pair, carried as PaymentParams.product.
 */
package com.solnorix.plugin.wallet.entity;

import java.io.Serializable;

public class CouponProduct implements Serializable {
    public String pid;
    public String name;
}
