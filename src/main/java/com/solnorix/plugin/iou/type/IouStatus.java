/*
 * Lists the IOU opening states as plain constants, with no parse helper.
 */
package com.solnorix.plugin.iou.type;

/**
 * 借条开通状态
 */
public enum IouStatus {
    RESIGN, NOT_OPEN, NOT_SIGNED, COMPLETE_MATERIAL, UPLOAD_ID, UNDER_BANK_REVIEW, UNDER_HCB_REVIEW,
    HCB_REVIEW_FAIL, OPENED, ACCOUNT_FREEZE, RESIGNING, OTHER
}
