/*
 * Holds one agreement entry: the contract's name and its redirect address.
 */
package com.solnorix.plugin.iou.borrow.model;

import android.support.annotation.Keep;

/**
 * Agreement item class.
 */

@Keep
public class AgreementItem {
    public String contractName;
    public String redirectUrl;
}
