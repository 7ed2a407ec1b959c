/*
 * Holds a tentative calculation's success flag plus the forward URL and action type; @Keep keeps
 * its members through code shrinking.
 */
package com.solnorix.plugin.iou.driverloan.calculateamount.model;

import android.support.annotation.Keep;

import com.solnorix.plugin.iou.type.ActionType;

@Keep
public class TentativeCalculationResult {
    public boolean result;
    public String forwardUrl;
    public ActionType forwardType;
}
