/*
 * Data for one ad card; forwardType stays a raw string, and getActionType parses it afresh on each
 * call, so nothing is cached.
 */
package com.solnorix.plugin.iou.entity;

import com.solnorix.plugin.iou.type.ActionType;

public class IouAd {
    public String backgroundPic;
    public String icon;
    public String title;
    public String content;
    public String forwardType;
    public String forwardAddress;
    public String uvKey;

    public ActionType getActionType() {
        return ActionType.parse(forwardType);
    }
}
