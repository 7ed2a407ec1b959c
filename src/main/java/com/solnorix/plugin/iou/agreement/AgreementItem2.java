package com.solnorix.plugin.iou.agreement;

import com.solnorix.annotation.KeepField;

/**
 * url is the page opened, and passed to the listener, when its row is clicked.
 */
@KeepField
public class AgreementItem2 {
    public String title;
    public String url;
}
