/*
 * The fuel credit card on the IOU screen: limit, text, button label and link.
 */
package com.solnorix.plugin.iou.entity;

/**
 * 加油额度
 */
public class IouOilCredit {
    public String title;
    public String creditLimit;
    public String content;
    public String buttonText;
    public String forwardUrl;
}
