/*
 * Links an IOU product's id and code to the wallet's PayWayProperty.ProductInfo, which describes
 * how it is shown as a payment way.
 */
package com.solnorix.plugin.iou.entity;

import com.solnorix.plugin.wallet.entity.PayWayProperty;

/**
 * An IOU product the order can be paid with.
 */
public class IouProduct {
    public String productId;
    public String productCode;
    public PayWayProperty.ProductInfo productInfo;

    /**
     * Returns the same object the public field holds.
     */
    public PayWayProperty.ProductInfo getProductInfo() {
        return productInfo;
    }
}
