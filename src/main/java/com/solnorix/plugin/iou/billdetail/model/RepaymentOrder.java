package com.solnorix.plugin.iou.billdetail.model;

import com.solnorix.plugin.iou.entity.IouRepaymentOrder;

/**
 * 账单还款订单，与 IouRepaymentOrder 相同
 */
public class RepaymentOrder extends IouRepaymentOrder {
}
