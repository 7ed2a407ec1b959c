/*
 * Step switches of the IOU application flow; the flow's fragments cast their host activity to this
 * type to move to another step or to leave.
 */
package com.solnorix.plugin.iou.activity.apply;

import com.solnorix.plugin.iou.entity.IouApplyInfo;

/**
 * 借条申请流程的步骤切换
 */
public interface ApplyFlowCallback {
    void toSignContract(String url);

    void toCollectInfo();

    void toSubmitInfo(IouApplyInfo applyInfo);

    void toUploadIdPhoto();

    void toUnderReview();

    void exitApply();
}
