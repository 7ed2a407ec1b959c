/*
 * Drives the IOU application. On creation it queries the current status from the server and shows
 * the matching step, each step being a fragment placed with showFragment plus a title-bar title.
 * The fragments move the flow forward through the ApplyFlowCallback methods implemented here, so
 * the server status only picks the starting step and later transitions come from those callbacks.
 * Opened, frozen and resigning accounts hand over to IouIndexActivity and finish when it returns.
 * A RESIGN status opens the contract web page and closes this activity once it is resumed again.
 */
package com.solnorix.plugin.iou.activity.apply;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.iou.activity.IouIndexActivity;
import com.solnorix.plugin.iou.entity.IouApplyInfo;
import com.solnorix.plugin.iou.entity.IouStatusEntity;
import com.solnorix.plugin.iou.task.IouStatusTask;
import com.solnorix.plugin.iou.task.ResignContractTask;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.dialog.ConfirmDialog;
import com.solnorix.plugin.wallet.dialog.TipsDialog;
import com.solnorix.plugin.wallet.listener.SafeClickListener;
import com.solnorix.plugin.wallet.utils.WalletRouter;
import com.solnorix.plugin.wallet.view.TitleBarView;

/**
 * 借条入口
 */
public class IouApplyActivity extends BaseActivity implements ApplyFlowCallback {

    private TitleBarView titleBar;
    /**
     * Set only for the RESIGN status; once true, the next onResume (on returning from the contract
     * web page) closes this activity.
     */
    private boolean resigned; //是否已经处理过重新签约的情况了

    @Override
    protected void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iou_apply);
        titleBar = (TitleBarView) findViewById(R.id.title_bar);

        // Nothing is shown until the status arrives, and every step chosen later depends on this
        // request.
        loadStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first onResume runs before the status response arrives, while this is still false,
        // so the finish happens only on a later resume.
        if (resigned) {
            finish();
        }
    }

    /**
     * 加载状态
     */
    private void loadStatus() {
        // The loading dialog is dismissed in all three callbacks; an API error offers a retry,
        // while a transport failure closes the activity outright.
        showLoadingDialog(R.string.querying_iou_status);
        new IouStatusTask(this, new HttpCallback<IouStatusEntity>() {
            @Override
            public void onSuccess(IouStatusEntity statusEntity) {
                dismissLoadingDialog();
                handleStatus(statusEntity);
            }

            @Override
            public void onError(String apiCode, String error) {
                dismissLoadingDialog();
                showRetryDialog(error);
            }

            @Override
            public void onFailure(String error) {
                dismissLoadingDialog();
                finish();
            }
        }).request();
    }

    /**
     * 处理借条状态
     */
    private void handleStatus(IouStatusEntity entity) {
        // Maps each status to a step: both review statuses share the under-review screen, and
        // HCB_REVIEW_FAIL reuses the ID upload step shown for UPLOAD_ID.
        switch (entity.iouStatus) {
            case RESIGN: //重新签约
                resigned = true;
                // -1 is Activity.RESULT_OK, so the caller sees success even though this activity
                // closes on returning from the web page.
                setResult(-1);
                WalletRouter.openCommonWeb(entity.contractUrl);
                break;
            case NOT_OPEN: //未开通（核四项信息）
                showCheckUserStep();
                break;
            case NOT_SIGNED: //已开通，未签约（展示合同）
                showSignContractStep(entity.contractUrl);
                break;
            case COMPLETE_MATERIAL: //已签约，未申请（身份信息）
                showCollectInfoStep();
                break;
            case UPLOAD_ID: //未上传（展示身份证）
                showUploadIdStep();
                break;
            case UNDER_BANK_REVIEW: //已申请，银审中（审核中页面）
                showUnderReviewStep();
                break;
            case UNDER_HCB_REVIEW: //已申请，司内审核中（审核中页面）
                showUnderReviewStep();
                break;
            case HCB_REVIEW_FAIL: //司内初审不通过（展示身份证图片）
                showUploadIdStep();
                break;
            case OPENED: //已开通
            case ACCOUNT_FREEZE: //账户冻结
            case RESIGNING: //重签中
                // These three statuses share one branch, and any result for request 1000 finishes
                // this activity with RESULT_OK however IouIndexActivity ended.
                launchForResult(IouIndexActivity.class, 1000);
                break;
            default: //其他
                // Unrecognised statuses show the server's description, and confirming closes the
                // activity.
                showMessageDialog(entity.statusDesc);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request 1000 ends the flow, while a result for 9527 repeats the status
        // query and so may switch to a different step.
        switch (requestCode) {
            case 1000: //借条主页返回
                setResult(RESULT_OK);
                finish();
                break;
            case 9527: //重新查询状态
                loadStatus();
                break;
        }
    }

    /**
     * 重试弹窗
     */
    private void showRetryDialog(String content) {
        // Left exits; right repeats loadStatus, which shows the loading dialog again.
        ConfirmDialog confirmDialog = new ConfirmDialog(this, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                loadStatus();
            }
        });
        confirmDialog.setLeftButtonText(R.string.exits);
        confirmDialog.setRightButtonText(R.string.re_try);
        confirmDialog.setMessage(content);
        // Skips showing when the activity is already finishing, since the error can arrive after
        // the user has left.
        if (!isFinishing()) {
            confirmDialog.show();
        }
    }

    /**
     * 描述弹窗
     */
    private void showMessageDialog(String statusDesc) {
        TipsDialog dialog = new TipsDialog(this, new TipsDialog.Callback2() {
            @Override
            public void onConfirm() {
                finish();
            }
        });
        dialog.setMessage(statusDesc);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * 展示用户信息校验界面
     */
    private void showCheckUserStep() {
        titleBar.setTitle(R.string.check_user);
        showFragment(CheckFourElementsFragment.newInstance());
    }

    /**
     * 展示签约页面
     */
    private void showSignContractStep(String url) {
        titleBar.setTitle(R.string.sign_contract);
        // The re-sign button is built in code and appended to the right side of the title bar
        // here; toCollectInfo and a successful re-sign remove it with removeRightViews.
        Button resignButton = new Button(this);
        // -2 and -1 are WRAP_CONTENT and MATCH_PARENT, so the width wraps the label and the height
        // fills the title bar.
        resignButton.setLayoutParams(new LinearLayout.LayoutParams(-2, -1));
        resignButton.setBackgroundResource(R.color.transparent);
        resignButton.setMinWidth(getResources().getDimensionPixelSize(R.dimen.dp60));
        int margin = getResources().getDimensionPixelSize(R.dimen.dp5);
        resignButton.setPadding(margin, margin, margin, margin);
        resignButton.setTextColor(Color.BLACK);
        resignButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        resignButton.setText(R.string.re_sign_contract);
        titleBar.addRightView(resignButton);
        resignButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                resignContract();
            }
        });
        showFragment(SignContractFragment.newInstance(url));
    }

    /**
     * 重新签约
     */
    private void resignContract() {
        // On success the flow restarts at the four-elements check with RESULT_OK set, and the
        // re-sign button is removed first so it does not stay beside the new title.
        showLoadingDialog();
        new ResignContractTask(this, new HttpCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                dismissLoadingDialog();
                setResult(RESULT_OK);
                titleBar.removeRightViews(); //先移除顶部的重新签约按钮
                showCheckUserStep();
            }

            @Override
            public void onError(String apiCode, String error) {
                dismissLoadingDialog();
                // An API error only shows a toast; the status is not queried again, so the
                // contract page stays on screen.
                showToast(error); //不查询了，直接报错
            }

            @Override
            public void onFailure(String error) {
                dismissLoadingDialog();
            }
        }).request();
    }

    /**
     * 展示身份信息收集页面
     */
    private void showCollectInfoStep() {
        titleBar.setTitle(R.string.input_information);
        showFragment(CollectInfoFragment.newInstance());
    }

    /**
     * 展示上传身份证页面
     */
    private void showUploadIdStep() {
        titleBar.setTitle(R.string.upload_id_photo);
        showFragment(UploadIdPhotoFragment.newInstance());
    }

    /**
     * 展示审核中页面
     */
    private void showUnderReviewStep() {
        titleBar.setTitle(R.string.under_review);
        showFragment(UnderReviewFragment.newInstance());
    }

    @Override
    public void toSignContract(String url) {
        // Reached when the four-elements step passes on the contract URL it received from the
        // server.
        showSignContractStep(url);
    }

    @Override
    public void toCollectInfo() {
        titleBar.removeRightViews(); //先移除顶部的重新签约按钮
        showCollectInfoStep();
    }

    @Override
    public void toSubmitInfo(IouApplyInfo applyInfo) {
        // The title is left unchanged here; only the fragment is replaced.
        showFragment(SubmitInfoFragment.newInstance(applyInfo));
    }

    @Override
    public void toUploadIdPhoto() {
        showUploadIdStep();
    }

    @Override
    public void toUnderReview() {
        showUnderReviewStep();
    }

    @Override
    public void exitApply() {
        // Closes the activity without setting a result here.
        finish();
    }

    @Override
    public String getPageName() {
        return null;
    }
}
