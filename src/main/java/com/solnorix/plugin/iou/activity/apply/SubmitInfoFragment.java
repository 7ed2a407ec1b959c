/*
 * Shows the applicant's collected details for confirmation and submits them. newInstance stores
 * the IouApplyInfo in the arguments under the key info, and onInitView reads it back and shows it.
 * The submit button sends it with SubmitApplyInfoTask; on success the host activity, acting as
 * ApplyFlowCallback, moves to the ID photo step.
 */
package com.solnorix.plugin.iou.activity.apply;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.iou.entity.IouApplyInfo;
import com.solnorix.plugin.iou.task.SubmitApplyInfoTask;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseFragment;

/**
 * 确认并提交个人信息，成功后上传身份证
 */
public class SubmitInfoFragment extends BaseFragment {
    private IouApplyInfo applyInfo;

    public static BaseFragment newInstance(IouApplyInfo applyInfo) {
        Bundle args = new Bundle();
        args.putSerializable("info", applyInfo);
        SubmitInfoFragment fragment = new SubmitInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_iou_apply_submit_info);
        // Requires arguments built by newInstance. The summary puts one field per line, with the
        // living address and the detail address joined without a separator.
        applyInfo = (IouApplyInfo) getArguments().getSerializable("info");
        ((TextView) findView(R.id.tv_content)).setText(applyInfo.maritalStatus + "\n" + applyInfo.educationLevel
                + "\n" + applyInfo.nation + "\n" + applyInfo.livingAddress + applyInfo.detailAddress
                + "\n" + applyInfo.houseCondition);
        findView(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        showLoading();
        new SubmitApplyInfoTask(getActivity(), applyInfo, new HttpCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                hideLoading();
                // The host may already be gone when the response arrives, so a null activity skips
                // the step change.
                ApplyFlowCallback flowCallback = (ApplyFlowCallback) getActivity();
                if (flowCallback != null) {
                    flowCallback.toUploadIdPhoto();
                }
            }

            @Override
            public void onError(String code, String message) {
                hideLoading();
                showToast(message);
            }

            @Override
            public void onFailure(String message) {
                // A failure only closes the loading view; no message is shown.
                hideLoading();
            }
        }).execute();
    }

    @Override
    public String getPageName() {
        return "wallet_ious_apply_submit";
    }
}
