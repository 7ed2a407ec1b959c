/*
 * Serializable fee tag: title, content, and an int style that chooses how content is shown.
 */
package com.solnorix.plugin.wallet.entity;

import java.io.Serializable;

public class ServiceChargeTag implements Serializable {
    public String title;
    /** 0: fee details dialog, 1: HTML tip */
    public int style;
    public String content;
}
