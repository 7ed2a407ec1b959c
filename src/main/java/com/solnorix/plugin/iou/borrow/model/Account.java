/*
 * Plain data holder for one borrower account: its phone, id, credit limit range with display text,
 * and a default-check flag.
 */
package com.solnorix.plugin.iou.borrow.model;

import android.support.annotation.Keep;

@Keep
public class Account {
    public String phone;
    public String uid;
    public double maxCreditLimit;
    public double minCreditLimit;
    public String maxCreditLimitText;
    public boolean defaultCheck;
}
