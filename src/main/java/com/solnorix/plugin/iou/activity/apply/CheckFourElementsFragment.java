/*
 * Collects and checks four identity values (real name, ID number, bank card number and the
 * bank-reserved phone) and sends them to the server before the contract step. onInitView binds the
 * views. When UserInfoStore already holds a name or ID, it locks that field, shows a masked value
 * and keeps the real value in the view tag. submitForm reads each value (the tag for locked
 * fields, typed text otherwise), stops at the first missing one and then requires the agreement
 * box. requestCheck then runs CheckFourElementsTask, and on success passes the returned URL to the
 * host activity's toSignContract.
 */
package com.solnorix.plugin.iou.activity.apply;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.hcb.wallet.http.callback.HttpCallback;
import com.hcb.wallet.http.util.StringUtils;
import com.solnorix.plugin.iou.task.CheckFourElementsTask;
import com.solnorix.plugin.iou.url.EtcServiceNoticeUrl;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseFragment;
import com.solnorix.plugin.wallet.dialog.ConfirmDialog;
import com.solnorix.plugin.wallet.listener.SafeClickListener;
import com.solnorix.plugin.wallet.http.ErrorCode;
import com.solnorix.plugin.wallet.storage.UserInfoStore;
import com.solnorix.plugin.wallet.utils.WalletRouter;
import com.solnorix.plugin.wallet.utils.WalletUtils;
import com.solnorix.plugin.wallet.view.TrackedWalletEditText;

/**
 * 用户校验界面
 */
public class CheckFourElementsFragment extends BaseFragment {
    /**
     * Enabled only when no stored display name exists; when disabled, its tag, not its masked
     * text, holds the value that gets submitted.
     */
    private EditText nameEdit;
    private TrackedWalletEditText idNoEdit;
    private TrackedWalletEditText bankCardEdit;
    private TrackedWalletEditText phoneEdit;
    private CheckBox agreeCheckBox;
    private Button agreementButton;
    private Button nextButton;
    public static BaseFragment newInstance() {
        CheckFourElementsFragment fragment = new CheckFourElementsFragment();
        return fragment;
    }
    @Override
    public String getPageName() {
        return "iou_apply_check_four_elements";
    }
    @Override
    protected void onInitView(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_iou_apply_check_four_elements);
        nameEdit = (EditText) findView(R.id.et_real_name);
        idNoEdit = (TrackedWalletEditText) findView(R.id.et_id_no);
        bankCardEdit = (TrackedWalletEditText) findView(R.id.et_bank_card_no);
        phoneEdit = (TrackedWalletEditText) findView(R.id.et_reserved_phone_number);
        agreeCheckBox = (CheckBox) findView(R.id.cb_agree);
        agreementButton = (Button) findView(R.id.btn_agreement);
        nextButton = (Button) findView(R.id.btn_next_step);


        // Stored identity is shown masked and locked, and the unmasked value goes into the tag,
        // because submitForm reads the tag whenever the field is disabled; the masked text is
        // therefore never sent.
        UserInfoStore userInfoStore = UserInfoStore.getInstance(getActivity());
        if (!TextUtils.isEmpty(userInfoStore.getDisplayName())) {
            nameEdit.setEnabled(false);
            nameEdit.setText(WalletUtils.maskName(userInfoStore.getDisplayName()));
            nameEdit.setTag(userInfoStore.getDisplayName());
        }
        if (!TextUtils.isEmpty(userInfoStore.getDisplayId())) {
            idNoEdit.setEnabled(false);
            idNoEdit.setText(WalletUtils.maskBankCardMiddle(userInfoStore.getDisplayId()));
            idNoEdit.setTag(userInfoStore.getDisplayId());
        }
        nextButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                submitForm();
            }
        });
        agreementButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                WalletRouter.openCommonWeb(EtcServiceNoticeUrl.getUrl());
            }
        });
        // The agreement label is built from an HTML string resource, so its markup is rendered
        // rather than shown as plain text.
        agreementButton.setText(Html.fromHtml(getString(R.string.html_read_and_agree_hcb_iou_service_and_loan_agreement)));
    }
    /**
     * 提交表单
     */
    private void submitForm() {
        // A disabled field means the value was prefilled from UserInfoStore, so the tag holds it;
        // an enabled field is read from input, with surrounding spaces trimmed for the name.
        String realName;
        if (!nameEdit.isEnabled()) {
            realName = (String) nameEdit.getTag();
        } else {
            realName = nameEdit.getText().toString().trim();
        }
        //身份证
        String idNo;
        if (!idNoEdit.isEnabled()) {
            idNo = (String) idNoEdit.getTag();
        } else {
            idNo = idNoEdit.getInputText();
        }
        //名字
        if (StringUtils.isEmpty(realName)) {
            showToast(R.string.please_input_real_name);
            focusInput(nameEdit);
            return;
        }
        //身份证号
        if (StringUtils.isEmpty(idNo)) {
            showToast(R.string.please_input_id_no);
            focusInput(idNoEdit);
            return;
        }
        //银行卡号
        String bankCardNo = bankCardEdit.getInputText();
        if (StringUtils.isEmpty(bankCardNo)) {
            showToast(R.string.please_input_bank_card_no);
            focusInput(bankCardEdit);
            return;
        }
        //银行预留手机号
        String phoneNo = phoneEdit.getInputText();
        if (StringUtils.isEmpty(phoneNo)) {
            showToast(R.string.please_input_reserved_phone_number);
            focusInput(phoneEdit);
            return;
        }
        //是否同意协议
        if (!agreeCheckBox.isChecked()) {
            showToast(R.string.please_read_and_agree_hcb_iou_service_and_loan_agreement);
            return;
        }
        requestCheck(realName, idNo, bankCardNo, phoneNo);
    }
    /**
     * showLoading is paired with hideLoading in every callback branch, so the spinner clears
     * whether the request succeeds, returns an API error or fails outright.
     */
    private void requestCheck(String name, String idNo, String accNo, String phoneNo) {
        showLoading();
        new CheckFourElementsTask(getActivity(),
                name,
                idNo,
                accNo,
                phoneNo,
                new HttpCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        // The success payload is cast to String and treated as the contract URL; a
                        // non-String result would throw here.
                        onUrlReceived((String) o);
                    }
                    public void onUrlReceived(String url) {
                        hideLoading();
                        ApplyFlowCallback flowCallback = getFlowCallback();
                        // The response can arrive after the fragment has left its activity, in
                        // which case getActivity gives null and navigation is skipped.
                        if (flowCallback != null) {
                            flowCallback.toSignContract(url);
                        }
                    }
                    @Override
                    public void onError(String code, String message) {
                        hideLoading();
                        // Only the reserved-phone error code gets a dialog; any other API error
                        // just shows the server message as a toast.
                        if (ErrorCode.IOU_APPLY_RESERVED_PHONE_ERROR.is(code)) {
                            showPhoneErrorDialog();
                        } else {
                            showToast(message);
                        }
                    }
                    @Override
                    public void onFailure(String message) {
                        // A transport failure only clears the loading state and leaves the form as
                        // it was.
                        hideLoading();
                    }
                }
        ).request();
    }
    /**
     * 手机错误弹窗
     */
    private void showPhoneErrorDialog() {
        // The left button leaves the whole apply activity; the right button only closes the
        // dialog, so the user can correct the phone field.
        ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onLeftClick() {
                finishActivity();
            }
            @Override
            public void onRightClick() {
                //do nothing
            }
        });
        confirmDialog.setMessage(R.string.iou_apply_reserved_phone_error_tips);
        confirmDialog.setLeftButtonText(R.string.exits);
        confirmDialog.setRightButtonText(R.string.modify_phone_number);
        // The dialog is shown only while the fragment is still attached, since the response that
        // triggers it arrives asynchronously.
        if (isAdded()) {
            confirmDialog.show();
        }
    }
    /**
     * The host activity must implement ApplyFlowCallback, or this cast throws.
     */
    private ApplyFlowCallback getFlowCallback() {
        return (ApplyFlowCallback) getActivity();
    }
}
