package com.solnorix.plugin.iou.agreement;

/**
 * 协议（标题、地址），即 AgreementItem2
 */
public class Agreement extends AgreementItem2 {
}
