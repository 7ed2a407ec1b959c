/*
 * Runs a two-step card signing page held in a ViewFlipper. Child 0 collects a validity date and a
 * three-digit CVV, and checkInputAndSign sends SignContractTask; on success the flipper moves to
 * child 1, where an SMS code is typed and submitted. Two paths share the fields below: the
 * ordinary path keeps the SignContract and submits through SignChannelContractTask, while the
 * modified-mobile path, entered after the user taps modify on the reserve-mobile view, sends
 * ModifyPhoneTask and then MobileAuthTask with the returned ModifyPhoneContract. The flags
 * mobileModified and modifyPhoneSigned pick the path, and a successful submit on either path sets
 * RESULT_OK and finishes. Agreements come from the sign responses or, when those lists are empty,
 * from OldCardAgreementTask with at most two attempts.
 */
package com.solnorix.plugin.wallet.activity.payment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.hcb.wallet.http.callback.HttpCallback;
import com.hcb.wallet.http.util.HttpStringUtils;
import com.wheelpicker.DateSelectListener;
import com.wheelpicker.PickedDate;
import com.wheelpicker.PickerConfig;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.activity.auth.model.Agreement;
import com.solnorix.plugin.wallet.activity.auth.model.AgreementInfo;
import com.solnorix.plugin.wallet.activity.payment.log.PaymentLogger;
import com.solnorix.plugin.wallet.activity.sensitive.SensitiveChecker;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.config.RemoteConfig;
import com.solnorix.plugin.wallet.data.CashierDataStore;
import com.solnorix.plugin.wallet.dialog.authguide.AuthGuideDialog;
import com.solnorix.plugin.wallet.entity.ModifyPhoneContract;
import com.solnorix.plugin.wallet.entity.PaymentResult;
import com.solnorix.plugin.wallet.entity.SignContract;
import com.solnorix.plugin.wallet.entity.SubmitProperty;
import com.solnorix.plugin.wallet.listener.SafeClickListener;
import com.solnorix.plugin.wallet.task.IdentifyCodeTask;
import com.solnorix.plugin.wallet.task.MobileAuthTask;
import com.solnorix.plugin.wallet.task.ModifyPhoneTask;
import com.solnorix.plugin.wallet.task.OldCardAgreementTask;
import com.solnorix.plugin.wallet.task.SignChannelContractTask;
import com.solnorix.plugin.wallet.task.SignContractTask;
import com.solnorix.plugin.wallet.track.Tracker;
import com.solnorix.plugin.wallet.type.BankCardType;
import com.solnorix.plugin.wallet.type.BankType;
import com.solnorix.plugin.wallet.utils.FormatUtils;
import com.solnorix.plugin.wallet.utils.ImageLoader;
import com.solnorix.plugin.wallet.view.BankReserveMobileBaseView;
import com.solnorix.plugin.wallet.view.IdentifyCodeEditView;
import com.solnorix.plugin.wallet.view.MultipleAgreementView;
import com.solnorix.plugin.wallet.view.ReceiveSmsCodeView;
import com.solnorix.plugin.iou.view.TrackedEditText;
import com.solnorix.plugin.wallet.view.picker.DatePickerBuilder;
import com.solnorix.utils.collections.CollectionUtils;
import com.solnorix.utils.date.DateUtils;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 贷记卡签约授权.
 */
public class AbcCcAuthActivity extends BaseActivity {
    /**
     * Holds the last picked validity date. It is passed to the picker as its starting selection
     * and is updated in place with setTime on each pick, so the reference itself never changes and
     * can be final.
     */
    private final Date validityDate = new Date();
    // 入参
    private SubmitProperty submitProperty;
    // 隐私签约
    private boolean modifyPhoneEnabled;
    // 隐私签约
    private boolean modifyPhoneSigned;
    // 隐私签约
    private boolean mobileModified;
    /**
     * The mobile number sent in the last successful ModifyPhoneTask. requestIdentifyCode compares
     * the current input against it to decide between resending a code for the existing order and
     * starting a new one.
     */
    private String pendingMobile;
    // 信息视图
    private ViewFlipper flipper;
    /**
     * Shows the picked date as MM/yy. Its text is both the value checked for emptiness before
     * signing and the validity string sent to SignContractTask and ModifyPhoneTask.
     */
    private TextView validityText;
    /**
     * Its trimmed text must be exactly 3 characters before signing, and that same trimmed text is
     * sent with both the sign request and the modify-phone request.
     */
    private TrackedEditText cvvInput;
    /**
     * Displays the masked number that the latest code was sent to. Both the sign response and the
     * modify-phone response update it.
     */
    private ReceiveSmsCodeView smsCodeTipsView;
    /**
     * Starts its countdown after each successful code send or sign response. It is released in
     * onDestroy.
     */
    private IdentifyCodeEditView identifyCodeInput;
    /**
     * Its tag holds the AgreementInfo currently shown, or null when the view is hidden.
     * submitIdentifyCode reads the tag to decide whether consent is required.
     */
    private MultipleAgreementView agreementsView;
    /**
     * Its label changes to pay_immediately when step 2 is shown. What a click does depends on
     * which flipper child is displayed.
     */
    private Button nextButton;
    /**
     * Made visible only when the card id is non-empty and modifyPhoneEnabled is true; otherwise it
     * is set to GONE in handleSignContract.
     */
    private TableRow reserveMobileRow;
    private BankReserveMobileBaseView reserveMobileView;
    // 接口
    private SignContract signContract;
    /**
     * Filled from a successful ModifyPhoneTask. Its authOrderNo is used for code resends and,
     * together with authData, for MobileAuthTask. It is only read once modifyPhoneSigned is true.
     */
    private ModifyPhoneContract modifyPhoneContract;

    /**
     * 页面启动.
     *
     * @param submitProperty 提交对象
     * @param extension      额外数据
     */
    public static void start(Activity activity, SubmitProperty submitProperty, PaymentResult.Extension extension, int requestCode) {
        // The extras bankCardId and mainPartnerId are read back later, in signChannelContract and
        // requestModifyPhone. The caller gets the outcome through requestCode: an ordinary-path
        // success returns an intent carrying authOrderNo, while a modified-mobile success returns
        // no data.
        Intent intent = new Intent(activity, AbcCcAuthActivity.class);
        intent.putExtra("entity", submitProperty);
        intent.putExtra("bankCardId", extension.bankCardId);
        intent.putExtra("mainPartnerId", extension.mainPartnerId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abc_cc_auth);
        flipper = (ViewFlipper) findViewById(R.id.flipper);
        validityText = (TextView) findViewById(R.id.tv_term_of_validity);
        cvvInput = (TrackedEditText) findViewById(R.id.et_credit_card_cvv);
        smsCodeTipsView = (ReceiveSmsCodeView) findViewById(R.id.tv_tips);
        identifyCodeInput = (IdentifyCodeEditView) findViewById(R.id.et_identify_code);
        agreementsView = (MultipleAgreementView) findViewById(R.id.agreements_view);
        nextButton = (Button) findViewById(R.id.btn_next_step);
        reserveMobileRow = (TableRow) findViewById(R.id.tr_reserve_mobile);
        reserveMobileView = ((BankReserveMobileBaseView) findViewById(R.id.view_reserve_mobile));
        // 获取参数
        modifyPhoneEnabled = RemoteConfig.getBoolean("pay_sign_modifyPhone_enable", true);
        // A failed read or cast leaves submitProperty null, and the check below then closes the
        // page.
        try {
            submitProperty = (SubmitProperty) getIntent().getSerializableExtra("entity");
        } catch (Exception e) {
            // do nothing
        }
        // Returning here skips all listener setup, so the page only shows the toast and finishes.
        if (submitProperty == null) {
            showToastThenFinish(R.string.page_param_error);
            return;
        }
        // 银行卡信息
        if (BankCardType.DC.is(submitProperty.cardType)) {
            ((TextView) findViewById(R.id.tv_bank_card_desc)).
                    setText(getString(R.string.f_dc_detail_desc,
                            submitProperty.bankName, FormatUtils.maskCardNo(submitProperty.cardNo)));
        } else {
            ((TextView) findViewById(R.id.tv_bank_card_desc)).
                    setText(getString(R.string.f_cc_detail_desc,
                            submitProperty.bankName, FormatUtils.maskCardNo(submitProperty.cardNo)));
        }
        // 银行图标
        ImageLoader.display(getContext(), BankType.parse(submitProperty.bankCode).getIconUrl(),
                (ImageView) findViewById(R.id.iv_bank_icon), R.drawable.def_ic_bank);
        // 自动跟踪
        cvvInput.setPageAlias(getPageAlias());
        // 有效期
        validityText.setOnClickListener(new SafeClickListener() {
            @Override
            public void onPerformClick(View v) {
                Tracker.trackClick(getPageAlias(), "click_validity", "main", null);
                showValidityPicker();
            }
        });
        // 修改预留手机号码
        reserveMobileView.setReserveMobileListener(new BankReserveMobileBaseView.ReserveMobileListener() {
            @Override
            public void onModifyMobileClick() {
                // From this tap onward, requestIdentifyCode and submitIdentifyCode take the
                // modified-mobile path. Nothing on this page sets the flag back to false.
                mobileModified = true;
                Tracker.trackEvent(getPageAlias(), "click_modify_mobile", null);
            }
        });
        nextButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onPerformClick(View v) {
                // Child 0 is the card-info step. handleSignContract switches to child 1, after
                // which this button submits the SMS code instead.
                if (flipper.getDisplayedChild() == 0) {
                    checkInputAndSign();
                    // 跟踪
                    Tracker.trackClick(getPageAlias(), "click_confirm_cc", "main", null);
                } else {
                    Tracker.trackClick(getPageAlias(), "click_confirm", "main", null);
                    submitIdentifyCode();
                }
            }
        });
        identifyCodeInput.setCallback(new IdentifyCodeEditView.IdentifyCodeCallback() {
            @Override
            public void onRequestCode() {
                Tracker.trackClick(getPageAlias(), "click_getVerifyCode", "main", null);
                requestIdentifyCode();
            }

            @Override
            public boolean canRequest() {
                // Blocks code requests once the activity is finishing.
                return !isFinishing();
            }
        });
        identifyCodeInput.setEventListener(new IdentifyCodeEditView.IdentifyCodeEventListener() {
            @Override
            public void onCodeInputClick() {
                Tracker.trackClick(getPageAlias(), "click_input_verify_code", "main", null);
            }

            @Override
            public void onCodeInputChanged() {
            }
        });
        smsCodeTipsView.setEventListener(new ReceiveSmsCodeView.SmsCodeListener() {
            @Override
            public void onReceiveCodeFail() {
                Tracker.trackClick(getPageAlias(), "click_receive_code_fail", "main", null);
            }
        });

        // The checker's callback passes a Boolean to showSensitiveDialog. Any further dialog
        // answer is routed to finishIfDenied.
        SensitiveChecker sensitiveChecker = new SensitiveChecker();
        sensitiveChecker.checkSensitive(
                "com.56qq.wallet.sensitive.addBankCard",
                allowed -> showSensitiveDialog(sensitiveChecker, allowed)
        );
    }

    /**
     * The dialog is shown only when allowed is true. A false result leaves the page open and
     * untouched.
     */
    private void showSensitiveDialog(SensitiveChecker sensitiveChecker, Boolean allowed) {
        if (allowed) {
            Dialog dialog = sensitiveChecker.createDialog(
                    this,
                    getString(R.string.sensitive_d_content_for_bind),
                    getPageAlias(),
                    "com.56qq.wallet.sensitive.addBankCard",
                    this::finishIfDenied
            );
            showDialogSafety(dialog);
        }
    }

    /**
     * A false answer from the dialog closes the page; true keeps it open.
     */
    private void finishIfDenied(Boolean sure) {
        if (!sure) {
            finish();
        }
    }

    // ******************************************************* 第一步：绑卡信息 ********************************************************

    /**
     * 有效期选择器
     */
    private void showValidityPicker() {
        // The year range and text size are configured here. The selection callback below writes
        // the result into both validityDate and validityText.
        PickerConfig pickerConfig = DatePickerBuilder.builder(this)
                .setYearsBefore(7)
                .setYearsAfter(6)
                .setTextSize(
                        getResources().getDimensionPixelSize(R.dimen.hcb_font_title_2)
                ).build();

        // Because validityDate is passed as the initial selection, reopening the picker starts
        // from the last pick rather than from the construction time.
        DatePickerBuilder.showDatePicker(this, validityDate, 3, pickerConfig,
                new DateSelectListener() {
                    @Override
                    public void onDateSelected(PickedDate date) {
                        validityDate.setTime(date.getTime());
                        // For example, a picked date in March 2027 is displayed as "03/27", and
                        // that exact string is what the sign requests send.
                        String text = DateUtils.format(date.getTime(), "MM/yy");
                        // 把有效期也在这里一起显示出来
                        validityText.setText(text);
                    }
                });
    }

    /**
     * 校验输入参数
     */
    private void checkInputAndSign() {
        // Only emptiness is checked here; the picked date is not compared with the current date.
        if (HttpStringUtils.isEmpty(validityText.getText().toString())) {
            showToast(R.string.please_select_term_of_validity);
            return;
        }
        // Length is measured after trimming, so " 123 " passes, while "12" or "1234" shows the
        // toast and focuses the CVV field with the keyboard.
        if (cvvInput.getText().toString().trim().length() != 3) {
            showToast(R.string.please_input_credit_card_cvv);
            showSoftInput(cvvInput);
            return;
        }
        // Both checks have passed. The request reads the CVV and validity from the views again
        // rather than receiving them as arguments.
        requestSignContract();
    }

    /**
     * 是否隐私签约
     *
     * @return true隐私签约，false普通签约
     */
    private boolean isMobileModified() {
        // Returns the tap flag alone; modifyPhoneEnabled is not consulted here.
        return mobileModified;
    }

    /**
     * 获取验证码
     */
    private void requestIdentifyCode() {
        String reserveMobile = reserveMobileView.getReserveMobile();
        // 隐私签约
        if (isMobileModified()) {
            // The mobile format is validated only on the modified path. The ordinary path uses the
            // number from the sign response.
            if (!FormatUtils.isValidMobile(reserveMobile)) {
                showToast(R.string.please_input_right_phone_number);
                return;
            }
            // For example, if a code was already obtained for number A and A is still entered,
            // only a new code is requested for the existing order. If B is entered instead, a
            // fresh ModifyPhoneTask replaces the contract and pendingMobile.
            if (modifyPhoneSigned && reserveMobile.equals(pendingMobile)) {
                requestModifyMobileAuthOrder(modifyPhoneContract.authOrderNo);
            } else {
                requestModifyPhone(reserveMobile);
            }
        }
        // 普通签约
        else {
            // Without a contract, for instance after a failed sign request, signing is requested
            // again. On success that request starts the countdown itself, so no separate code
            // request is made.
            if (signContract == null) {
                requestSignContract();
                return;
            }
            requestIdentifyCodeForSignContract();
        }
    }

    // ******************************************************* 第一步终：申请签约 ********************************************************

    /**
     * 申请签约
     */
    private void requestSignContract() {
        // Each callback path (success, failure and interception) dismisses this progress dialog.
        showProgressDialog();
        PaymentLogger.log("abc_cc_request_sign_contract");
        // Sends the card id, card number, trimmed CVV and the MM/yy text. withCardMobile is
        // attached below, before execute.
        SignContractTask task = new SignContractTask(this, submitProperty.bankcardId, submitProperty.cardNo, cvvInput.getText().toString().trim(),
                validityText.getText().toString(), new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                handleSignContract((SignContract) data);
            }

            public void handleSignContract(SignContract data) {
                // Switching the flipper and relabelling the button makes the next button click go
                // to submitIdentifyCode.
                flipper.setDisplayedChild(1);
                nextButton.setText(R.string.pay_immediately);
                dismissProgressDialog();

                // Storing a new contract and clearing modifyPhoneSigned sends later submits down
                // the ordinary path until another ModifyPhoneTask succeeds.
                signContract = data;
                modifyPhoneSigned = false;
                // 显示预留手机号码
                if (!HttpStringUtils.isEmpty(submitProperty.bankcardId) && modifyPhoneEnabled) {
                    reserveMobileRow.setVisibility(View.VISIBLE);
                    reserveMobileView.setReserveMobile(FormatUtils.maskMobile(data.mobileNumber));
                } else {
                    reserveMobileRow.setVisibility(View.GONE);
                }
                // 倒计时
                identifyCodeInput.startCountdown();
                // The tip shows the masked number returned by the sign response, not the number
                // typed on the page.
                smsCodeTipsView.setDefaultFormatTip(FormatUtils.maskMobile(data.mobileNumber));
                // 协议
                setAgreements(data.agreeInfos);
            }

            @Override
            public void onFail(String errorCode, String msg) {
                // On failure the flipper stays on its current child, so the user can correct the
                // input and press again.
                PaymentLogger.log("abc_cc_request_sign_contract", msg);
                dismissProgressDialog();
                showToast(msg);
            }

            @Override
            public void onIntercepted(String reason) {
                // Interception closes the progress dialog without showing any message.
                PaymentLogger.log("abc_cc_request_sign_contract", reason);
                dismissProgressDialog();
            }
        });
        task.withCardMobile(submitProperty.bankCardMobile);
        task.execute();
    }

    /**
     * 签约获取验证码
     */
    private void requestIdentifyCodeForSignContract() {
        showProgressDialog();
        PaymentLogger.log("abc_cc_get_identify_code");
        // Reuses the order number of the stored SignContract. The only caller has already checked
        // that signContract is non-null.
        IdentifyCodeTask task = new IdentifyCodeTask(this, signContract.authOrderNo, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                handleIdentifyCodeSent((Void) data);
            }

            public void handleIdentifyCodeSent(Void data) {
                dismissProgressDialog();
                identifyCodeInput.startCountdown();
            }

            @Override
            public void onFail(String errorCode, String msg) {
                PaymentLogger.log("abc_cc_get_identify_code", msg);
                dismissProgressDialog();
                showToast(msg);
            }

            @Override
            public void onIntercepted(String reason) {
                PaymentLogger.log("abc_cc_get_identify_code", reason);
                dismissProgressDialog();
            }
        });
        task.execute();
    }

    // ******************************************************* 第二步：签约授权 ********************************************************

    /**
     * 提交签约验证码
     */
    private void submitIdentifyCode() {
        // Checks run in this order: a non-empty code, agreement consent, then whether the modified
        // path has an order, and only then is the request dispatched.
        String identifyCode = identifyCodeInput.getIdentifyCode();
        if (TextUtils.isEmpty(identifyCode)) {
            showToast(R.string.please_input_identify_code);
            showSoftInput(identifyCodeInput.getEditText());
            return;
        }
        // 判断是否需要同意协议
        AgreementInfo agreementInfo = (AgreementInfo) agreementsView.getTag();
        // Consent is required only when the tag holds a non-empty list. When the agreement view is
        // hidden its tag is null, so isAgreed is not enforced.
        boolean isAgree = agreementInfo != null && !CollectionUtils.isEmpty(agreementInfo.agreements);
        if (!agreementsView.isAgreed() && isAgree) {
            showToast(agreementsView.getDisagreeMsg());
            return;
        }
        // 隐私签约未发送验证码
        if (isMobileModified() && !modifyPhoneSigned) {
            showToast(getString(R.string.request_send_sms_code_again));
            return;
        }
        // modifyPhoneSigned takes precedence; the ordinary path runs only while it is false.
        if (modifyPhoneSigned) {
            // 隐私签约
            modifyMobileAuth(identifyCode);
        } else {
            if (signContract == null) {
                // 未签约前先申请签约
                requestSignContract();
                // The typed code is cleared so the user enters the one sent for the newly
                // requested contract.
                identifyCodeInput.getEditText().setText("");
            } else {
                // 提交签约
                signChannelContract(identifyCode);
            }
        }
    }

    /**
     * 普通签约过程
     *
     * @param identifyCode 验证码
     */
    private void signChannelContract(String identifyCode) {
        showProgressDialog();
        Tracker.trackClick(getPageAlias(), "click_channel_sign_contract", "main", null);
        // Comes from the bankCardId extra set in start().
        String bankCardId = (String) getIntent().getStringExtra("bankCardId");
        SignChannelContractTask task = new SignChannelContractTask(this, signContract.authOrderNo, identifyCode, bankCardId, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                handleChannelSigned((Void) data);
            }

            public void handleChannelSigned(Void data) {
                dismissProgressDialog();
                // 签约成功
                Intent intent = new Intent();
                // The order number is handed back to the caller in the result intent.
                intent.putExtra("authOrderNo", signContract.authOrderNo);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFail(String errorCode, String msg) {
                PaymentLogger.log("abc_cc_sign_contract", msg);
                dismissProgressDialog();
                showToast(msg);
            }

            @Override
            public void onIntercepted(String reason) {
                PaymentLogger.log("abc_cc_sign_contract", reason);
                dismissProgressDialog();
            }
        });
        task.execute();
    }

    /**
     * 隐私签约验证码过程
     *
     * @param identifyCode 验证码
     */
    private void modifyMobileAuth(String identifyCode) {
        showProgressDialog();
        Tracker.trackClick(getPageAlias(), "click_modify_mobile_auth", "main", null);
        // Uses both authOrderNo and authData from the modify-phone response, so this method needs
        // a prior successful requestModifyPhone.
        MobileAuthTask task = new MobileAuthTask(this, modifyPhoneContract.authOrderNo, identifyCode, modifyPhoneContract.authData, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                handleModifyMobileAuthed((Void) data);
            }

            public void handleModifyMobileAuthed(Void data) {
                dismissProgressDialog();
                // 验证成功
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String errorCode, String msg) {
                dismissProgressDialog();
                showToast(msg);
            }

            @Override
            public void onIntercepted(String reason) {
                dismissProgressDialog();
            }
        });
        task.setOption("signChannelContract", true);
        task.execute();
    }

    /**
     * 隐私签约获取验证码
     */
    private void requestModifyPhone(String phoneNumber) {
        showProgressDialog();
        // The stored cashier balance is formatted with formatAmount and sent along with the new
        // number, the CVV, the validity and mainPartnerId.
        double balance = CashierDataStore.getInstance(this).getBalance();
        String mainPartnerId = (String) getIntent().getStringExtra("mainPartnerId");
        ModifyPhoneTask task = new ModifyPhoneTask(this, submitProperty.bankcardId, phoneNumber,
                cvvInput.getText().toString().trim(), validityText.getText().toString(),
                FormatUtils.formatAmount(balance), mainPartnerId, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                handleModifyPhoneContract((ModifyPhoneContract) data);
            }

            public void handleModifyPhoneContract(ModifyPhoneContract data) {
                // These three assignments are what allow modifyMobileAuth and code resends to run.
                // phoneNumber is the captured parameter, so pendingMobile matches exactly what was
                // sent.
                modifyPhoneSigned = true;
                modifyPhoneContract = data;
                pendingMobile = phoneNumber;
                dismissProgressDialog();
                // 倒计时
                identifyCodeInput.startCountdown();
                smsCodeTipsView.setDefaultFormatTip(FormatUtils.maskMobile(phoneNumber));
                // 协议
                setAgreements(data.agreeInfos);
            }

            @Override
            public void onFail(String errorCode, String msg) {
                dismissProgressDialog();
                // For the error codes handled by showAuthGuideIfNeeded, a guide dialog replaces
                // the toast.
                if (!showAuthGuideIfNeeded(errorCode, msg)) {
                    showToast(msg);
                }
            }

            @Override
            public void onIntercepted(String reason) {
                dismissProgressDialog();
            }
        });
        task.execute();
    }

    /**
     * 显示引导弹框.
     *
     * @param errorCode 错误码
     * @param msg       错误信息
     * @return success
     */
    private boolean showAuthGuideIfNeeded(String errorCode, String msg) {
        // Only these two codes show the guide dialog, titled with the server message, and return
        // true. Any other code returns false so the caller shows a toast.
        if ("1148".equals(errorCode) || "1149".equals(errorCode)) {
            AuthGuideDialog dialog = new AuthGuideDialog(getContext());
            dialog.setTitle(msg);
            dialog.setPageAlias(getPageAlias());
            showDialogSafety(dialog);
            return true;
        }
        return false;
    }

    /**
     * 隐私签约获取验证码
     */
    private void requestModifyMobileAuthOrder(String orderNo) {
        showProgressDialog();
        // Unlike requestIdentifyCodeForSignContract, a third string argument is passed with the
        // order number.
        IdentifyCodeTask task = new IdentifyCodeTask(this, orderNo, "MODIFY_MOBILE_BIND_CARD_AUTH", new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                handleIdentifyCodeSentForModify((Void) data);
            }

            public void handleIdentifyCodeSentForModify(Void data) {
                dismissProgressDialog();
                identifyCodeInput.startCountdown();
            }

            @Override
            public void onFail(String errorCode, String msg) {
                dismissProgressDialog();
                showToast(msg);
            }

            @Override
            public void onIntercepted(String reason) {
                dismissProgressDialog();
            }
        });
        task.execute();
    }

    // ******************************************************* 第二步终：签约授权 ********************************************************

    // ******************************************************* 协议 ********************************************************

    @Override
    protected void onDestroy() {
        // 回收资源
        identifyCodeInput.release();
        // identifyCodeInput is assigned before the parameter check in onCreate, so the release
        // above also runs when the page closed early.
        super.onDestroy();
    }

    /**
     * 显示协议
     */
    public void setAgreements(List<Agreement> agreements) {
        // many agreements
        if (!CollectionUtils.isEmpty(agreements)) {
            // A non-empty list from a sign or modify-phone response is shown directly, without
            // loading the fallback agreement.
            AgreementInfo agreementInfo = new AgreementInfo();
            agreementInfo.agreements = agreements;
            showAgreementInfo(agreementInfo);
            return;
        }
        // use old card agreement
        loadOldCardAgreement(2);
    }

    /**
     * 加载银行卡支付协议
     */
    public void loadOldCardAgreement(int retry) {
        // retry counts the remaining attempts. Starting from 2: the first request fails and
        // recurses with 1, the second fails and recurses with 0, and that call dismisses the
        // dialog and hides the agreement view.
        if (retry <= 0) {
            dismissProgressDialog();
            showAgreementInfo(null);
            return;
        }
        int now = retry - 1;
        // A progress dialog is shown for each attempt. onFail does not dismiss it before retrying;
        // the next attempt or the exhausted case handles that.
        showProgressDialog();
        HttpCallback httpCallback = new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                handleOldCardAgreement((AgreementInfo) data);
            }

            public void handleOldCardAgreement(AgreementInfo data) {
                dismissProgressDialog();
                showAgreementInfo(data);
            }

            @Override
            public void onFail(String errorCode, String msg) {
                loadOldCardAgreement(now);
            }

            @Override
            public void onIntercepted(String reason) {
                dismissProgressDialog();
            }
        };
        new OldCardAgreementTask(getContext(), "wallet.app.sign.oldCard", httpCallback).execute();
    }

    /**
     * 显示协议对象
     */
    private void showAgreementInfo(AgreementInfo agreementInfo) {
        // Guards against a null view before any state is changed.
        if (agreementsView == null) return;
        // A null or empty list hides the view and clears its tag, so submitIdentifyCode then skips
        // the consent check.
        boolean hasAgreement = agreementInfo != null && !CollectionUtils.isEmpty(agreementInfo.agreements);
        if (hasAgreement) {
            agreementsView.setVisibility(View.VISIBLE);
            agreementsView.setTag(agreementInfo);
            // Each Agreement's text and url become one item, in the same order as the list.
            List<MultipleAgreementView.AgreementItem> items = agreementInfo.agreements.stream()
                    .map(AbcCcAuthActivity::toAgreementItem)
                    .collect(Collectors.toList());
            agreementsView.setAgreeAgreements(items);
            agreementsView.setPage(getPageAlias());
        } else {
            agreementsView.setVisibility(View.GONE);
            agreementsView.setTag(null);
        }
    }

    private static MultipleAgreementView.AgreementItem toAgreementItem(Agreement agreement) {
        return new MultipleAgreementView.AgreementItem.AgreementItemBuilder(agreement.text, agreement.url).build();
    }
    // ******************************************************* 协议终 ********************************************************

    @Override
    public String getPageAlias() {
        // This alias is used for all tracking on the page and is passed to the agreement view.
        return "pay_channel_sign_contract";
    }
}
