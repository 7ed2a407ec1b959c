/*
 * Holds the response fields for the failure page. @Keep stops code shrinking from removing or
 * renaming the class.
 */
package com.solnorix.plugin.iou.driverloan.result.fail.model;

import android.support.annotation.Keep;

@Keep
public class FailPageInfo {
    public String title;
    public String iconUrl;
    public String subTitle;
    public String content;
    public boolean leftShow;
    public String leftText;
    public String leftUrl;
    public boolean rightShow;
    public String rightText;
    public String rightUrl;
}
