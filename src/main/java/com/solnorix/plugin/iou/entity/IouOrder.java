/*
 * One IOU order row, with every value kept as a string.
 */
package com.solnorix.plugin.iou.entity;

public class IouOrder {
    public String orderNo;
    public String amount;
    public String desc;
    public String time;
    public String status;
}
