/*
 * The pending details of one instalment order: its amounts, the time it was placed, and one entry
 * per instalment in installmentInfos.
 */
package com.solnorix.plugin.iou.entity;

import java.util.List;

/**
 * 分期订单待还详情
 */
public class IouNormalWaitRepay {
    public String goodsDescription;
    public String repayOrderNo;
    public long orderAddTime;
    public String currentPrincipal;
    public String serviceFee;
    public String totalAmount;
    public String paidTotalAmount;
    public String unpaidtotalAmount;
    public List<IouNormalWaitRepayBillItem> installmentInfos;
}
