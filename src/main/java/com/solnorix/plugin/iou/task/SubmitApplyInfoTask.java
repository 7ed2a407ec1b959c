/*
 * Submits the personal details of an IOU application, copying six fields of IouApplyInfo into
 * request parameters named after them, and expects a Void result.
 */
package com.solnorix.plugin.iou.task;

import android.app.Activity;

import com.hcb.wallet.http.api.HttpCallback;
import com.solnorix.plugin.iou.entity.IouApplyInfo;

/**
 * 提交借条申请的个人信息
 */
public class SubmitApplyInfoTask extends IouTask<Void> {
    public SubmitApplyInfoTask(Activity activity, IouApplyInfo info, HttpCallback<Void> callback) {
        super(activity, "/app/iou/submit-apply-info", Void.class, callback);
        // The fields are read straight off info, so info must not be null or construction throws.
        putParam("maritalStatus", info.maritalStatus);
        putParam("educationLevel", info.educationLevel);
        putParam("nation", info.nation);
        putParam("livingAddress", info.livingAddress);
        putParam("detailAddress", info.detailAddress);
        putParam("houseCondition", info.houseCondition);
    }
}
