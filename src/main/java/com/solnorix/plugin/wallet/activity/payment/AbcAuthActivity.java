/*
 * Runs a screen where the user enters an SMS verification code to sign a card channel contract,
 * and can optionally replace the card's reserved mobile number along the way. `start` launches it
 * for a result. `onCreate` reads the `SubmitProperty` extra and immediately requests a sign
 * contract, whose reply starts the code countdown, sets the tip text and shows the agreements. The
 * confirm button then takes one of two paths, chosen by the shared flags `mobileModifyRequested`
 * and `modifyPhoneReady`: sign the original contract with the code, or authenticate a modify-phone
 * order. Either success sets `RESULT_OK` and finishes.
 */
package com.solnorix.plugin.wallet.activity.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TableRow;

import com.hcb.wallet.http.callback.HttpCallback;
import com.hcb.wallet.http.util.HttpStringUtils;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.activity.auth.model.Agreement;
import com.solnorix.plugin.wallet.activity.auth.model.AgreementInfo;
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
import com.solnorix.plugin.wallet.utils.FormatUtils;
import com.solnorix.plugin.wallet.view.BankReserveMobileBaseView;
import com.solnorix.plugin.wallet.view.IdentifyCodeEditView;
import com.solnorix.plugin.wallet.view.MultipleAgreementView;
import com.solnorix.plugin.wallet.view.ReceiveSmsCodeView;
import com.solnorix.utils.collections.CollectionUtils;

import java.util.List;
import java.util.stream.Collectors;

/**
 * 农行发送验证码页
 */
public class AbcAuthActivity extends BaseActivity {

    /**
     * Read from the "entity" extra and the source of the card id, card number and mobile for the
     * tasks; when it is missing or of the wrong type, the page finishes in `onCreate`.
     */
    private SubmitProperty submitProperty;
    private IdentifyCodeEditView identifyCodeView;
    /**
     * Set only by a successful `requestSignContract`; while it stays null, both requesting a code
     * and confirming fall back to requesting the contract again.
     */
    private SignContract signContract;
    private ReceiveSmsCodeView tipView;
    /*多协议*/
    private MultipleAgreementView agreementsView;
    /*预留手机号*/
    private TableRow reserveMobileRow;
    /**
     * Remote switch that defaults to true; read in `onCreate` before the first contract request,
     * because the success callback unboxes it.
     */
    private Boolean modifyPhoneEnabled;
    private BankReserveMobileBaseView reserveMobileView;
    /**
     * Becomes true once `ModifyPhoneTask` succeeds; from then on confirming goes to
     * `MobileAuthTask` instead of the original contract.
     */
    private boolean modifyPhoneReady;
    /**
     * Set when the user taps modify on the reserved-mobile view; nothing in this class clears it,
     * so the page stays in modify mode afterwards.
     */
    private boolean mobileModifyRequested;
    /**
     * The modify order from the last successful `ModifyPhoneTask`, together with the number it was
     * created for in `reserveMobileSent`; the pair lets a resend reuse the order for an unchanged
     * number.
     */
    private ModifyPhoneContract modifyPhoneContract;
    private String reserveMobileSent;

    /**
     * `extension` is dereferenced directly, so it must be non-null; its two ids are carried as
     * extras and read later by `signContractWithCode` and `requestModifyPhone`.
     */
    public static void start(Activity originActivity, SubmitProperty submitProperty, PaymentResult.Extension extension, int requestCode) {
        Intent intent = new Intent(originActivity, AbcAuthActivity.class);
        intent.putExtra("entity", submitProperty);
        intent.putExtra("bankCardId", extension.bankCardId);
        intent.putExtra("mainPartnerId", extension.mainPartnerId);
        originActivity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abc_auth);
        tipView = findViewById(R.id.tv_tips);
        identifyCodeView = findViewById(R.id.et_identify_code);
        reserveMobileRow = findViewById(R.id.tr_reserve_mobile);
        reserveMobileView = findViewById(R.id.view_reserve_mobile);
        agreementsView = findViewById(R.id.agreements_view);

        // A missing extra or a failed cast is swallowed, which leaves `submitProperty` null for
        // the check below.
        try {
            submitProperty = (SubmitProperty) getIntent().getSerializableExtra("entity");
        } catch (Exception ignored) {
        }

        if (submitProperty == null) {
            showToastThenFinish(R.string.page_param_error);
            return;
        }

        // Read before any task runs because the sign contract callback compares it with
        // `!modifyPhoneEnabled`.
        this.modifyPhoneEnabled = RemoteConfig.getBoolean("pay_sign_modifyPhone_enable", true);

        findViewById(R.id.btn_pay).setOnClickListener(new SafeClickListener() {
            @Override
            public void onPerformClick(View v) {
                Tracker.trackRegionEvent(getPageAlias(), "click_confirm", "main", null);
                submitConfirm();
            }
        });

        // `isAvailable` reports false once the activity is finishing.
        identifyCodeView.setCallback(new IdentifyCodeEditView.IdentifyCodeCallback() {
            @Override
            public void onRequestCode() {
                Tracker.trackRegionEvent(getPageAlias(), "click_getVerifyCode", "main", null);
                requestVerifyCode();
            }

            @Override
            public boolean isAvailable() {
                return !isFinishing();
            }
        });

        // Only records that a modification was asked for; no request is sent until the user asks
        // for a code.
        reserveMobileView.setReserveMobileListener(new BankReserveMobileBaseView.ReserveMobileListener() {
            @Override
            public void onModifyMobile() {
                mobileModifyRequested = true;
                Tracker.trackEvent(getPageAlias(), "click_modify_mobile", null);
            }
        });

        // Opening the page requests the contract right away, and its success starts the countdown
        // and shows the bank's reserved number in the tip.
        requestSignContract();
    }

    /**
     * Chooses the code request for the current state. In modify mode with 13800000000 entered, the
     * first tap creates a modify order through `requestModifyPhone`. A later tap with the same
     * number resends through `requestBindCardAuth` using that order. Typing a different number
     * creates a new order. Outside modify mode, the code is resent for the existing contract, or
     * the contract is requested when none exists yet.
     */
    private void requestVerifyCode() {
        String reserveMobile = reserveMobileView.getReserveMobile();

        if(isModifyingMobile()){
            if (!FormatUtils.isMobileNumber(reserveMobile)) {
                //没输入合法手机
                showToast(R.string.please_input_right_phone_number);
                return;
            }

            if (modifyPhoneReady && reserveMobile.equals(reserveMobileSent)) {
                //已为该手机号创建修改单，直接重新获取验证码
                requestBindCardAuth(modifyPhoneContract.authOrderNo);
            } else {
                //请求发送新的验证码
                requestModifyPhone(reserveMobile);
            }

        } else if (signContract == null) {
            requestSignContract();
        } else {
            requestIdentifyCode();
        }
    }

    private boolean isModifyingMobile() {
        return mobileModifyRequested;
    }

    /**
     * Creates the sign contract from the card id, number and mobile; the reply carries the
     * `authOrderNo` that the code resend and the final signing both need.
     */
    private void requestSignContract() {
        showProgressDialog();
        PaymentLogger.Monitor.onStart("abc_request_sign_contract");
        new SignContractTask(this, submitProperty.bankcardId, submitProperty.cardNo, submitProperty.bankCardMobile, new HttpCallback<SignContract>() {
            @Override
            public void onSuccess(SignContract contract) {
                dismissProgressDialog();
                signContract = contract;

                //没有银行卡ID或开关关闭时不显示修改预留手机号
                if (HttpStringUtils.isEmpty(submitProperty.bankcardId) || !modifyPhoneEnabled) {
                    reserveMobileRow.setVisibility(View.GONE);
                } else {
                    reserveMobileRow.setVisibility(View.VISIBLE);
                    reserveMobileView.setReserveMobile(FormatUtils.formatMobile(contract.mobileNumber));
                }

                identifyCodeView.startCountDown();
                tipView.setDefaultFormatTip(FormatUtils.formatMobile(contract.mobileNumber));
                // Agreements come from the contract when present; otherwise they are fetched by
                // `loadOldCardAgreements`.
                showAgreements(contract.agreeInfos);
            }

            @Override
            public void onFail(String errorCode, String errorMessage) {
                PaymentLogger.Monitor.onError("abc_request_sign_contract", errorMessage);
                dismissProgressDialog();
                showToast(errorMessage);
            }

            @Override
            public void onIntercepted(String msg) {
                PaymentLogger.Monitor.onError("abc_request_sign_contract", msg);
                dismissProgressDialog();
            }
        }).execute();
    }

    /**
     * Resends the code for the already created contract's `authOrderNo`; callers must ensure
     * `signContract` is non-null.
     */
    private void requestIdentifyCode() {
        showProgressDialog();
        PaymentLogger.Monitor.onStart("abc_get_identify_code");
        new IdentifyCodeTask(this, signContract.authOrderNo, new HttpCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                dismissProgressDialog();
                identifyCodeView.startCountDown();
            }

            @Override
            public void onFail(String errorCode, String errorMessage) {
                PaymentLogger.Monitor.onError("abc_get_identify_code", errorMessage);
                dismissProgressDialog();
                showToast(errorMessage);
            }

            @Override
            public void onIntercepted(String msg) {
                PaymentLogger.Monitor.onError("abc_get_identify_code", msg);
                dismissProgressDialog();
            }
        }).execute();
    }

    /**
     * Checks run in a fixed order: empty code, unaccepted agreements, modify mode without a new
     * order, then routing. `modifyPhoneReady` is tested before `signContract`, so after a
     * successful modification the original contract is no longer signed.
     */
    private void submitConfirm() {
        String identifyCode = identifyCodeView.getIdentifyCode();
        if (TextUtils.isEmpty(identifyCode)) {
            showToast(R.string.please_input_identify_code);
            showSoftInput(identifyCodeView.getEditText());
            return;
        }

        // The view's tag holds the `AgreementInfo` last shown by `showAgreementInfo`; consent is
        // enforced only when that tag has a non-empty list.
        AgreementInfo agreementInfo = (AgreementInfo) agreementsView.getTag();
        boolean hasAgreements = agreementInfo != null && !CollectionUtils.isEmpty(agreementInfo.agreements);
        if (!agreementsView.isAllAgreed() && hasAgreements) {
            showToast(agreementsView.getDisagreeMsg());
        } else if (isModifyingMobile() && !modifyPhoneReady) {
            //修改了预留手机号，但还未获取新手机号的验证码
            showToast(getString(R.string.request_send_sms_code_again));
        } else if (modifyPhoneReady) {
            submitModifyMobileAuth(identifyCode);
        } else if (signContract == null) {
            requestSignContract();
            // The typed code cannot belong to a contract that did not exist yet, so it is cleared
            // while a new contract and code are requested.
            identifyCodeView.getEditText().setText("");
        } else {
            signContractWithCode(identifyCode);
        }
    }

    /**
     * Signs the channel contract with the code and the `bankCardId` extra, and on success returns
     * the contract's `authOrderNo` to the caller as result data.
     */
    private void signContractWithCode(String identifyCode) {
        showProgressDialog();
        Tracker.trackRegionEvent(getPageAlias(), "click_channel_sign_contract", "main", null);
        String bankCardId = getIntent().getStringExtra("bankCardId");
        new SignChannelContractTask(this, signContract.authOrderNo, identifyCode, bankCardId, new HttpCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                dismissProgressDialog();
                Intent data = new Intent();
                data.putExtra("authOrderNo", signContract.authOrderNo);
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onFail(String errorCode, String errorMessage) {
                PaymentLogger.Monitor.onError("abc_sign_contract", errorMessage);
                dismissProgressDialog();
                showToast(errorMessage);
            }

            @Override
            public void onIntercepted(String msg) {
                PaymentLogger.Monitor.onError("abc_sign_contract", msg);
                dismissProgressDialog();
            }
        }).execute();
    }

    /**
     * Creates a modify-phone order for the new number, passing the cashier pay amount as formatted
     * by `FormatUtils.formatAmount` along with the `mainPartnerId` extra.
     */
    private void requestModifyPhone(final String newPhone) {
        showProgressDialog();
        double cashierAmount = CashierDataStore.getInstance(this).getPayAmount();
        String mainPartnerId = getIntent().getStringExtra("mainPartnerId");
        new ModifyPhoneTask(this, submitProperty.bankcardId, newPhone, FormatUtils.formatAmount(cashierAmount), mainPartnerId, new HttpCallback<ModifyPhoneContract>() {
            @Override
            public void onSuccess(ModifyPhoneContract entity) {
                // State is stored before the UI updates so that the next resend or confirm sees
                // the new order and the number it was sent for.
                modifyPhoneReady = true;
                modifyPhoneContract = entity;
                reserveMobileSent = newPhone;

                dismissProgressDialog();
                identifyCodeView.startCountDown();
                tipView.setDefaultFormatTip(FormatUtils.formatMobile(newPhone));
                showAgreements(entity.agreeInfos);
            }

            @Override
            public void onFail(String errorCode, String errorMessage) {
                dismissProgressDialog();
                // Two error codes open a guide dialog in place of the plain toast.
                if (!handleAuthError(errorCode, errorMessage)) {
                    showToast(errorMessage);
                }
            }

            @Override
            public void onIntercepted(String msg) {
                dismissProgressDialog();
            }
        }).execute();
    }

    /**
     * For codes "1148" or "1149", shows an `AuthGuideDialog` titled with the server message and
     * returns true so the caller skips its toast; any other code returns false.
     */
    private boolean handleAuthError(String errorCode, String errorMessage) {
        if ("1148".equals(errorCode) || "1149".equals(errorCode)) {
            AuthGuideDialog dialog = new AuthGuideDialog(getContext());
            dialog.setTitle(errorMessage);
            dialog.setPage(getPageAlias());
            showDialogSafety(dialog);
            return true;
        }
        return false;
    }

    /**
     * Resends the code for an existing modify order, using the `IdentifyCodeTask` overload that
     * also takes a type string, so no second order is created.
     */
    private void requestBindCardAuth(String authOrderNo) {
        showProgressDialog();
        new IdentifyCodeTask(this, authOrderNo, "MODIFY_MOBILE_BIND_CARD_AUTH", new HttpCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                dismissProgressDialog();
                identifyCodeView.startCountDown();
            }

            @Override
            public void onFail(String errorCode, String errorMessage) {
                dismissProgressDialog();
                showToast(errorMessage);
            }

            @Override
            public void onIntercepted(String msg) {
                dismissProgressDialog();
            }
        }).execute();
    }

    /**
     * Verifies the code against the modify order's `authOrderNo` and `authData`. Unlike
     * `signContractWithCode`, it returns `RESULT_OK` with no result data.
     */
    private void submitModifyMobileAuth(String identifyCode) {
        showProgressDialog();
        Tracker.trackRegionEvent(getPageAlias(), "click_modify_mobile_auth", "main", null);

        MobileAuthTask task = new MobileAuthTask(this, modifyPhoneContract.authOrderNo, identifyCode, modifyPhoneContract.authData, new HttpCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                dismissProgressDialog();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String errorCode, String errorMessage) {
                dismissProgressDialog();
                showToast(errorMessage);
            }

            @Override
            public void onIntercepted(String msg) {
                dismissProgressDialog();
            }
        });
        // Extra flag sent with the auth request, set after construction and before `execute`.
        task.putParam("signChannelContract",true);
        task.execute();
    }

    /**
     * Public entry used by both the contract and modify-phone replies; an empty or null list
     * triggers a remote fetch instead of hiding the view.
     */
    public void showAgreements(List<Agreement> agreements) {
        if (!CollectionUtils.isEmpty(agreements)) {
            AgreementInfo info = new AgreementInfo();
            info.agreements = agreements;
            showAgreementInfo(info);
        } else {
            //没有协议时从接口拉取，最多尝试两次
            loadOldCardAgreements(2);
        }
    }

    /**
     * Counts down attempts on failure. With 2: first failure retries with 1, second failure
     * retries with 0, which dismisses the progress dialog and hides the agreements. An intercepted
     * reply stops retrying and leaves the view as it was.
     */
    public void loadOldCardAgreements(final int tryTimes) {
        if (tryTimes <= 0) {
            dismissProgressDialog();
            showAgreementInfo((AgreementInfo) null);
            return;
        }
        final int nextTry = tryTimes - 1;

        showProgressDialog();
        new OldCardAgreementTask(getContext(), "wallet.app.sign.oldCard", new HttpCallback<AgreementInfo>() {
            @Override
            public void onSuccess(AgreementInfo result) {
                dismissProgressDialog();
                showAgreementInfo(result);
            }

            @Override
            public void onFail(String errorCode, String errorMessage) {
                loadOldCardAgreements(nextTry);
            }

            @Override
            public void onIntercepted(String msg) {
                dismissProgressDialog();
            }
        }).execute();
    }

    /**
     * Returns early when the view is null. Otherwise stores the info in the view's tag, which
     * `submitConfirm` reads, and clears the tag whenever the list is empty, so consent is not
     * required then.
     */
    private void showAgreementInfo(AgreementInfo agreementInfo) {
        if (agreementsView == null) {
            return;
        }
        if (agreementInfo == null || CollectionUtils.isEmpty(agreementInfo.agreements)) {
            agreementsView.setVisibility(View.GONE);
            agreementsView.setTag(null);
        } else {
            agreementsView.setVisibility(View.VISIBLE);
            agreementsView.setTag(agreementInfo);
            // Each `Agreement` becomes an item built from its text and url, in list order.
            List<MultipleAgreementView.AgreementItem> items = agreementInfo.agreements.stream().map(AbcAuthActivity::toAgreementItem).collect(Collectors.toList());
            agreementsView.setAgreeAgreements(items);
            agreementsView.setPage(getPageAlias());
        }
    }

    private static MultipleAgreementView.AgreementItem toAgreementItem(Agreement agreement) {
        return new MultipleAgreementView.AgreementItem.AgreementItemBuilder(agreement.text, agreement.url).build();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown before the base teardown.
        identifyCodeView.stopCountDown();
        super.onDestroy();
    }

    @Override
    public String getPageAlias() {
        // Fixed alias used for every tracking event, the agreement view and the auth guide dialog
        // on this page.
        return "pay_channel_sign_contract";
    }
}
