/*
 * Carries a tentative calculation's status: display content, countdown and refresh values, retry
 * count and retry forward URL, kept by @Keep.
 */
package com.solnorix.plugin.iou.driverloan.calculateamount.model;

import android.support.annotation.Keep;

@Keep
public class TentativeCalculationStatus {
    public String content;
    public long countDown;
    public long refreshInterval;
    public int retryCount;
    public String retryForwardUrl;

}
