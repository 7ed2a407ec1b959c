/*
 * The text and phone number shown when the user asks staff to fill in the form.
 */
package com.solnorix.plugin.iou.entity;

import java.io.Serializable;

/**
 * 帮我填：客服代填的说明与联系电话
 */
public class IouCashLoanHelpInputResult implements Serializable {
    public String title;
    public String content;
    public String phone;
}
