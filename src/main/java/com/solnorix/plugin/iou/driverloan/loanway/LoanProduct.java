/*
 * Serializable, so a chosen product can be passed to the next screen as an Intent extra; six
 * private strings behind getters only, with no setters.
 */
package com.solnorix.plugin.iou.driverloan.loanway;

import java.io.Serializable;

/**
 * A driver-loan product: who funds it and under which codes it is applied for.
 */
public class LoanProduct implements Serializable {
    /**
     * Without an equals override, two products compare by identity, which the product list's check
     * mark relies on.
     */
    private String productId;
    private String productName;
    private String productDesc;
    private String funderId;
    private String businessCode;
    private String productCode;

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getFunderId() {
        return funderId;
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public String getProductCode() {
        return productCode;
    }
}
