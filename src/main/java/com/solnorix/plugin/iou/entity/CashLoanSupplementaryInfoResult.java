/*
 * Holds a raw forward type string and its value; getActionType converts the string through
 * ActionType.parse on every call.
 */
package com.solnorix.plugin.iou.entity;

import com.solnorix.plugin.iou.type.ActionType;

public class CashLoanSupplementaryInfoResult {
    public String forwardType;
    public String forwardValue;

    public ActionType getActionType() {
        return ActionType.parse(forwardType);
    }
}
