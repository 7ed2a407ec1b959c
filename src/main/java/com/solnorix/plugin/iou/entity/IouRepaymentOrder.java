/*
 * The server's answer to a repayment request. getActionType decides which of the two fields the
 * caller uses.
 */
package com.solnorix.plugin.iou.entity;

import com.google.gson.JsonObject;
import com.solnorix.plugin.iou.type.ActionType;

/**
 * 还款订单：URL 类型跳转 forwardUrl，否则 payInfo 交给收银台
 */
public class IouRepaymentOrder {
    public String forwardType;
    public String forwardUrl;
    public JsonObject payInfo;

    /**
     * Parses forwardType into an ActionType on each call.
     */
    public ActionType getActionType() {
        return ActionType.parse(forwardType);
    }

    public JsonObject getPayInfo() {
        return payInfo;
    }
}
