/*
 * One banner entry: an image address and the address it forwards to.
 */
package com.solnorix.plugin.iou.borrow.model;

import android.support.annotation.Keep;

@Keep
public class BorrowBanner {
    public String imgUrl;
    public String forwardUrl;
}
