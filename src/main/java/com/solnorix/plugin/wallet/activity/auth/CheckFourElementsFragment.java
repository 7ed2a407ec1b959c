/*
 * Collects a user's real name, ID number, bank card number and reserved phone number, checks them
 * in order, saves them through saveAuthInfo and then takes one of two server paths chosen by
 * needsBankFormAuth. In one path SixElementsAuthTask is sent with no photo URLs. Its result goes
 * to onAuthSubmitted, except that the AUTH_PASS_THREE_ELEMENTS error opens a dialog where the user
 * can fix the phone or call continueAuth. In the other path RechargeApplyTask returns a bank form
 * URL that PayWayLauncher opens, and success ends in onAuthFinished or onAuthSubmitted depending
 * on whether a password is stored.
 */
package com.solnorix.plugin.wallet.activity.auth;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.hcb.wallet.http.callback.HttpCallback;
import com.hcb.wallet.http.util.StringUtils;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.tracking.PluginEventTracker;
import com.solnorix.plugin.wallet.base.BaseFragment;
import com.solnorix.plugin.wallet.dialog.ConfirmDialog;
import com.solnorix.plugin.wallet.entity.RechargeApplyResult;
import com.solnorix.plugin.wallet.http.ErrorCode;
import com.solnorix.plugin.wallet.listener.PayWayListener;
import com.solnorix.plugin.wallet.listener.SafeClickListener;
import com.solnorix.plugin.wallet.payways.PayWayLauncher;
import com.solnorix.plugin.wallet.request.RechargeApplyTask;
import com.solnorix.plugin.wallet.storage.UserInfoStore;
import com.solnorix.plugin.wallet.task.SixElementsAuthTask;
import com.solnorix.plugin.wallet.type.PayWayType;
import com.solnorix.plugin.wallet.utils.WalletAgreements;
import com.solnorix.plugin.wallet.utils.WalletUtils;
import com.solnorix.plugin.wallet.view.WalletEditText;

public class CheckFourElementsFragment extends BaseAuthFragment {

    /**
     * Takes no arguments; any prefilled values come from UserInfoStore in initView.
     */
    public static BaseFragment newInstance() {
        return new CheckFourElementsFragment();
    }

    /**
     * When a stored name or ID exists, realNameInput and idNoInput are disabled, show a masked
     * value and keep the unmasked value in their tag; submitForm uses the enabled flag to choose
     * between the tag and the typed text.
     */
    private EditText realNameInput;
    private WalletEditText idNoInput;
    private WalletEditText bankCardInput;
    private WalletEditText phoneInput;
    private CheckBox agreeBox;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_auth_check_four_elements);

        realNameInput = (EditText) findView(R.id.et_real_name);
        idNoInput = (WalletEditText) findView(R.id.et_id_no);
        bankCardInput = (WalletEditText) findView(R.id.et_bank_card_no);
        phoneInput = (WalletEditText) findView(R.id.et_reserved_phone_number);
        agreeBox = (CheckBox) findView(R.id.cb_agree);
        // All validation and the choice of request happen in submitForm.
        findView(R.id.btn_next_step).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                submitForm();
            }
        });

        // Both agreement names are concatenated into one formatted string; the span bounds below
        // require that string to contain the bracket characters 《 and 》.
        String mainAgreement = getString(R.string.f_i_have_read_and_agree,
                WalletAgreements.HCB_USER_AGREEMENT.getName(getContext()) +
                        WalletAgreements.LIANLIAN_PERSONAL_ACCOUNT_OPENING_AGREEMENT.getName(getContext()));
        SpannableString agreements = new SpannableString(mainAgreement);
        // This span runs from the first 《 through the first 》 inclusive, so with text such as
        // "agree 《A》《B》" it covers 《A》; it colours the name, drops the underline and opens the
        // first agreement on tap.
        agreements.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.AC1));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                WalletAgreements.HCB_USER_AGREEMENT.gotoView(getActivity());
            }
        }, mainAgreement.indexOf('《'), mainAgreement.indexOf('》') + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // This span starts at the last 《 and runs to the end of the string, so for "agree 《A》《B》"
        // it covers 《B》 and anything after it; tapping it opens the second agreement.
        agreements.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.AC1));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                WalletAgreements.LIANLIAN_PERSONAL_ACCOUNT_OPENING_AGREEMENT.gotoView(getActivity());
            }
        }, mainAgreement.lastIndexOf('《'), mainAgreement.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        TextView agreementText = (TextView) findView(R.id.tv_agreement);
        agreementText.setText(agreements);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());

        final UserInfoStore userInfoStore = UserInfoStore.getInstance(getContext());

        // The masked text is only for display; the tag holds the real name that submitForm sends,
        // and disabling the field keeps the user from editing a value already on record.
        if (!TextUtils.isEmpty(userInfoStore.getDisplayName())) {
            realNameInput.setEnabled(false);
            realNameInput.setText(WalletUtils.maskName(userInfoStore.getDisplayName()));
            realNameInput.setTag(userInfoStore.getDisplayName());
        }

        if (!TextUtils.isEmpty(userInfoStore.getDisplayId())) {
            idNoInput.setEnabled(false);
            idNoInput.setText(WalletUtils.maskCardNumber(userInfoStore.getDisplayId()));
            idNoInput.setTag(userInfoStore.getDisplayId());
        }
    }

    /**
     * Checks name, ID, card, phone, then the agreement box; the first failure shows a toast,
     * focuses that field if there is one, and returns before any request or save.
     */
    private void submitForm() {
        String realName;
        // A disabled field was filled in initView from UserInfoStore, so its masked text is
        // ignored and the tag value is used instead.
        if (!realNameInput.isEnabled()) {
            realName = (String) realNameInput.getTag();
        } else {
            realName = realNameInput.getText().toString().trim();
        }

        String idNo;
        if (!idNoInput.isEnabled()) {
            idNo = (String) idNoInput.getTag();
        } else {
            idNo = idNoInput.getInputText();
        }

        if (StringUtils.isBlank(realName)) {
            showToast(R.string.please_input_real_name);
            requestInputFocus(realNameInput);
            return;
        }

        if (StringUtils.isBlank(idNo)) {
            showToast(R.string.please_input_id_no);
            requestInputFocus(idNoInput);
            return;
        }

        String bankCardNo = bankCardInput.getInputText();
        if (StringUtils.isBlank(bankCardNo)) {
            showToast(R.string.please_input_bank_card_no);
            requestInputFocus(bankCardInput);
            return;
        }

        String phoneNo = phoneInput.getInputText();
        if (StringUtils.isBlank(phoneNo)) {
            showToast(R.string.please_input_reserved_phone_number);
            requestInputFocus(phoneInput);
            return;
        }

        if (!agreeBox.isChecked()) {
            showToast(getString(R.string.f_please_read_and_agree_first,
                    WalletAgreements.HCB_USER_AGREEMENT.getName(getContext()) +
                            WalletAgreements.LIANLIAN_PERSONAL_ACCOUNT_OPENING_AGREEMENT.getName(getContext())));
            return;
        }

        // Runs before either request is sent, so the entered values stay stored even if the
        // request later fails.
        saveAuthInfo(realName, idNo, phoneNo);

        // needsBankFormAuth is inherited from BaseAuthFragment and picks between the bank form
        // path and the direct auth task.
        if (needsBankFormAuth()) {
            submitRechargeApply(realName, idNo, bankCardNo, phoneNo);
        } else {
            startFourElementsAuth(realName, idNo, bankCardNo, phoneNo);
        }
    }

    /**
     * Shows loading and reports the start event before sending; each of the three callbacks hides
     * loading again.
     */
    private void startFourElementsAuth(String realName, String idNo, final String bankCardNo, final String phoneNo) {
        showLoading();
        PluginEventTracker.reportAuth("rate", "start");
        // The two null arguments sit where the six-element page passes its ID photo URLs, so only
        // the four text fields are sent from here.
        new SixElementsAuthTask(getActivity(), null, null, realName, idNo, bankCardNo, phoneNo, new HttpCallback() {
            @Override
            public void succeed(Object result) {
                // The untyped result is cast to String and passed to onAuthSubmitted.
                handleResult((String) result);
            }

            public void handleResult(String result) {
                hideLoading();
                onAuthSubmitted(result);
            }

            @Override
            public void failed(String errorCode, String errorMsg) {
                hideLoading();
                // This error code does not end the flow with a toast; it opens the mismatch
                // dialog, where the user either edits the phone or continues.
                if (ErrorCode.AUTH_PASS_THREE_ELEMENTS.is(errorCode)) {
                    showPhoneMismatchDialog();
                } else {
                    showToast(errorMsg);
                }
            }

            @Override
            public void error(String error) {
                // Errors that reach this callback only hide the loading indicator; no message is
                // shown.
                hideLoading();
            }
        }).execute();
    }

    private void showPhoneMismatchDialog() {
        // The callback can arrive after the fragment is detached, when getActivity may return null
        // and no dialog can be shown.
        if (!isAdded()) {
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(getActivity(), new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onCancel() {
                // Cancel is labelled as modifying the phone number, so it returns focus to that
                // field; confirm calls the inherited continueAuth instead.
                requestInputFocus(phoneInput);
            }

            @Override
            public void onConfirm() {
                continueAuth();
            }
        });
        dialog.setMessage(R.string.auth_reserved_hone_number_is_wrong);
        dialog.setCancelText(R.string.modify_phone_number);
        dialog.setConfirmText(R.string.go_on_auth);
        dialog.show();
    }

    /**
     * Used when needsBankFormAuth is true; on success the bankFormUrl from the result is handed to
     * openPayWay.
     */
    private void submitRechargeApply(String realName, String idNo, String bankCardNo, String phoneNo) {
        showLoading();
        new RechargeApplyTask(getActivity(), realName, idNo, bankCardNo, phoneNo, new HttpCallback<RechargeApplyResult>() {
            @Override
            public void succeed(RechargeApplyResult result) {
                hideLoading();
                openPayWay(result.bankFormUrl);
            }

            @Override
            public void failed(String errorCode, String errorMsg) {
                hideLoading();
                showToast(errorMsg);
            }

            @Override
            public void error(String error) {
                hideLoading();
            }
        }).start();
    }

    private void openPayWay(String bankFormUrl) {
        // Start and cancel events are ignored; a failure shows its message and leaves the user on
        // this form, and only success moves the auth flow on.
        PayWayLauncher.launch(getActivity(), bankFormUrl, new PayWayListener() {
            @Override
            public void onStart(@NonNull PayWayType payWayType) {
            }

            @Override
            public void onCancel(@NonNull PayWayType payWayType) {
            }

            @Override
            public void onFail(@NonNull PayWayType payWayType, @Nullable String errorCode, @Nullable String errorMsg) {
                showToast(errorMsg);
            }

            @Override
            public void onSuccess(@NonNull PayWayType payWayType) {
                PluginEventTracker.reportAuth("rate", "payeco");

                // With a stored password, onAuthFinished ends the flow; otherwise onAuthSubmitted
                // gets null, since this path has no result string from an auth task.
                if (UserInfoStore.getInstance(getContext()).hasPassword()) {
                    onAuthFinished();
                } else {
                    onAuthSubmitted((String) null);
                }
            }
        });
    }

    @Override
    public String getPageName() {
        return "wallet_auth_check_four_elements";
    }
}
