/*
 * Data for the driver cash-loan home screen: the credit limit, the amounts due, flags for what to
 * show, and where the icon, the fast-track entry and the main button lead. The forward types
 * arrive as raw strings. The two getters turn them into ActionType values on request.
 */
package com.solnorix.plugin.iou.entity;

import com.solnorix.plugin.iou.type.ActionType;

/**
 * 司机现金贷首页信息
 */
public class IouCashLoanMainInfo {
    public String title;
    public String creditLimit;
    public String centerContent;
    public String buttonContent;
    public String sevenRepayAmount;
    public String totalAmount;
    public boolean cashLoanEnable;
    public boolean forwardRepayPage;
    public boolean fastTrackShow;
    public String fastTrackContent;
    public String fastTrackForwardUrl;
    public String iconUrl;
    public String iconForwardUrl;
    public String iconForwardType;
    public String buttonContentForwardUrl;
    public String buttonContentForwardType;

    /**
     * Parses iconForwardType again on every call, so the result always follows the current field
     * value.
     */
    public ActionType getIconActionType() {
        return ActionType.parse(iconForwardType);
    }

    /**
     * Parses buttonContentForwardType the same way, on every call.
     */
    public ActionType getButtonActionType() {
        return ActionType.parse(buttonContentForwardType);
    }
}
