/*
 * Serializable holder for a borrow's progress: status and failure descriptions, a hint image, and
 * a service phone with its call prompt.
 */
package com.solnorix.plugin.iou.borrow.model;

import java.io.Serializable;

/**
 * 借款进度信息
 */
public class BorrowStatus implements Serializable {

    public String statusDesc;// 借款状态描述
    public String resultDesc;// 失败结果描述
    public String imgUrl;// 提示图片链接
    public String servicePhone;// 电话信息
    public String callPhoneText;// 呼叫提示信息

}
