/*
 * Drives payment submission for a cashier screen. startPay stores the chosen SubmitPayWay, and
 * checkPayPrerequisites decides whether a password, a biometric voucher or password setup comes
 * first. submitPayment then sends a cloned SubmitInfo through PaymentTaskParams, and the returned
 * action type routes to a channel SDK, a web or native verification page, a guide dialog or
 * straight to success. Pages opened for a result report back through onActivityResult, which
 * usually re-runs checkPayPrerequisites with the newly gathered fields. Channel callbacks lead to
 * delayed order-status queries. The submitPayWay field, the PaymentResultHolder singleton and
 * CashierDataStore are the state the steps share, and closeOnFailure decides whether failures end
 * the activity.
 */
package com.solnorix.plugin.wallet.activity.payment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.hcb.wallet.http.callback.HttpCallback;
import com.hcb.wallet.http.util.HttpJsonUtils;
import com.hcb.wallet.http.util.HttpStringUtils;
import com.hcb.wallet.http.util.ThreadUtils;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.abcbank.AbcBankAppPay;
import com.solnorix.plugin.wallet.abcbank.AbcPayParam;
import com.solnorix.plugin.wallet.activity.auth.UnauthAlertDialog;
import com.solnorix.plugin.wallet.activity.result.PayErrorChecker;
import com.solnorix.plugin.wallet.activity.result.PaymentResultHolder;
import com.solnorix.plugin.wallet.activity.liveness.LiveDetectionGuideActivity;
import com.solnorix.plugin.wallet.activity.password.SetPswByInfoActivity;
import com.solnorix.plugin.wallet.activity.password.find.FindPasswordActivity;
import com.solnorix.plugin.wallet.activity.payment.addmobile.AddThreeMobileActivity;
import com.solnorix.plugin.wallet.activity.payment.dialog.PaySuccessDialogFactory;
import com.solnorix.plugin.wallet.activity.payment.cc.SupplementCcInfoActivity;
import com.solnorix.plugin.wallet.activity.payment.log.PaymentLogger;
import com.solnorix.plugin.wallet.activity.payment.log.PaymentResultLogger;
import com.solnorix.plugin.wallet.activity.payment.log.PaymentTrackHelper;
import com.solnorix.plugin.wallet.activity.payment.helper.AbcAuthUrlBuilder;
import com.solnorix.plugin.wallet.activity.payment.helper.ChangeMobileUrlBuilder;
import com.solnorix.plugin.wallet.activity.payment.helper.CreditCardUrlBuilder;
import com.solnorix.plugin.wallet.activity.payment.helper.ThreeElemAuthUrlBuilder;
import com.solnorix.plugin.wallet.activity.phone.reserve.ModifyReservedPhoneActivity;
import com.solnorix.plugin.wallet.activity.phone.reserve.ModifyReservedPhoneSuc;
import com.solnorix.plugin.wallet.analytics.PayTracker;
import com.solnorix.plugin.wallet.analytics.Tracker;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.bridge.BridgeCaller;
import com.solnorix.plugin.wallet.listener.PayWayListener;
import com.solnorix.plugin.wallet.dialog.ConfirmDialog;
import com.solnorix.plugin.wallet.dialog.ContentDialog;
import com.solnorix.plugin.wallet.dialog.FindPasswordDialog;
import com.solnorix.plugin.wallet.dialog.NoPwdGuideDialog;
import com.solnorix.plugin.wallet.dialog.PayResultDialog;
import com.solnorix.plugin.wallet.dialog.contentview.AttachedListener;
import com.solnorix.plugin.wallet.dialog.contentview.FingerAuthView;
import com.solnorix.plugin.wallet.dialog.contentview.PasswordAndGuideView;
import com.solnorix.plugin.wallet.engine.PayGuide;
import com.solnorix.plugin.wallet.entity.CardFourElementsInfo;
import com.solnorix.plugin.wallet.entity.NoPswPayGuide;
import com.solnorix.plugin.wallet.entity.PayWay;
import com.solnorix.plugin.wallet.entity.PaymentResult;
import com.solnorix.plugin.wallet.entity.SubmitCoupon;
import com.solnorix.plugin.wallet.entity.SubmitInfo;
import com.solnorix.plugin.wallet.entity.SubmitPayWay;
import com.solnorix.plugin.wallet.entity.WxMiniProgramToken;
import com.solnorix.plugin.wallet.http.ErrorCode;
import com.solnorix.plugin.wallet.http.ApiConfig;
import com.solnorix.plugin.wallet.http.wallet.security.PasswordEncoder;
import com.solnorix.plugin.wallet.logging.EventBuilder;
import com.solnorix.plugin.wallet.payways.AlipayPay;
import com.solnorix.plugin.wallet.payways.WeiXin;
import com.solnorix.plugin.wallet.service.PayServiceInvoker;
import com.solnorix.plugin.wallet.soter.ui.SoterPaymentContract;
import com.solnorix.plugin.wallet.storage.UserInfoStore;
import com.solnorix.plugin.wallet.task.GuideMarkTask;
import com.solnorix.plugin.wallet.task.PaymentTaskParams;
import com.solnorix.plugin.wallet.task.QueryNeedFaceCheckTask;
import com.solnorix.plugin.wallet.task.QueryPayResultTask;
import com.solnorix.plugin.wallet.task.WxMiniProgramTokenTask;
import com.solnorix.plugin.wallet.type.FaceCheckScene;
import com.solnorix.plugin.wallet.type.PayActionType;
import com.solnorix.plugin.wallet.type.PayWayType;
import com.solnorix.plugin.wallet.type.WalletOrderStatus;
import com.solnorix.plugin.wallet.utils.BiometricHelper;
import com.solnorix.plugin.wallet.utils.WalletLog;
import com.solnorix.plugin.wallet.utils.WalletRouter;
import com.solnorix.plugin.wallet.view.InputPasswordView;
import com.solnorix.plugin.wallet.zhangyin.YinLianPayActivity;
import com.solnorix.plugin.wallet.zhangyin.ccbbank.CcbBankPayHelper;
import com.solnorix.plugin.wallet.data.CashierDataStore;
import com.solnorix.utils.AppContextHolder;
import com.solnorix.utils.text.StringUtils;
import com.lorvonix.lib.commonbusiness.ymmbase.invoke.Invoke;
import com.lorvonix.lib.commonbusiness.ymmbase.invoke.InvokeCallback;
import com.lorvonix.lib.log.statistics.Ymmlog;

import java.util.function.Consumer;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses provide the screen and call startPay. They may override handlePayFailure,
 * onFaceCheckResult, onPayCompleted and getExtraTrackValues. Implementing
 * SoterPaymentContract.PaymentView lets the biometric controller created in onCreate call back
 * into the dialogs here.
 */
public abstract class BaseCashierConsoleActivity extends BaseActivity implements SoterPaymentContract.PaymentView {
    /**
     * Set by showPayPendingDialog just before it schedules polling, so the polling callbacks in
     * scheduleQueryPayResult always find the dialog they update.
     */
    protected PayResultDialog payResultDialog;
    /**
     * When true, failures, cancels and abandoned verification end the activity through
     * reportAndFinish or closeOnError. When false, they only show a toast or dialog and leave the
     * user on the cashier. It also picks the face-check scene sent to password setup.
     */
    protected boolean closeOnFailure;
    /**
     * Mirrors submitPayWay.balanceCombination and is set in startPay. Tracking then reports the
     * pay way with a "BALANCE+" prefix, so code CARD is sent as "BALANCE+CARD".
     */
    protected boolean balanceCombined;

    /**
     * Non-null only while the fingerprint content is attached to its dialog, because onDetached
     * clears it. Each biometric callback checks it first, so callbacks that arrive after the
     * dialog closes do nothing.
     */
    private FingerAuthView fingerAuthView;
    /**
     * The current request. Retries fill in its password, fingerprint voucher and verification
     * fields. It is saved to the instance state as JSON, so results from pages opened earlier
     * still have it after recreation.
     */
    private SubmitPayWay submitPayWay;
    private WeiXin weiXinPay;
    /**
     * Only the newest polling runnable is held, because each scheduleQueryPayResult call replaces
     * it. onDestroy uses it to take the pending poll off the queue.
     */
    private Runnable queryPayResultTask;
    /**
     * Created lazily for the NJABCAPPPAY_SDK action and then reused. onResume asks it whether a
     * result was missed, and if so falls back to a status query.
     */
    private AbcBankAppPay abcBankAppPay;
    /**
     * Built by submitPayment and handed to handlePaymentResult, so the URL builders can use the
     * submitted request's parameters.
     */
    private PaymentTaskParams paymentTask;
    /**
     * Restarted each time a password dialog opens, so it times a single attempt. It is reported
     * only for password payments.
     */
    private PayTracker payPasswordTracker;
    /**
     * Created in onCreate and added as a lifecycle observer. Every call into it here assumes
     * onCreate has already run.
     */
    private SoterPaymentContract.UseFingerprintPayment fingerprintPayment;
    /**
     * Started only on the first password dialog and never reset here, so it spans every retry
     * within this activity.
     */
    private PayTracker manyPwdTracker;

    /**
     * Receives this activity's onResume and onDestroy through onResume and release.
     */
    private CcbBankPayHelper ccbPayHelper = new CcbBankPayHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before anything else can start a payment, because checkPayPrerequisites and the
        // fingerprint dialog call into it.
        fingerprintPayment = BiometricHelper.create(this, this);
        getLifecycle().addObserver(fingerprintPayment);
        // After recreation, the request saved by onSaveInstanceState is restored. onActivityResult
        // and handleAuthResult dereference submitPayWay, so they need it back.
        if (savedInstanceState != null) {
            String submitPayWayJson = savedInstanceState.getString(SAVED_SUBMIT_PAY_WAY);
            this.submitPayWay = HttpJsonUtils.fromJson(submitPayWayJson, SubmitPayWay.class);
        }
    }

    /**
     * The biometric controller calls this when fingerprint cannot be used. It stops the sensor,
     * records the reason as a fingerprint-fail exposure and opens a plain password dialog. The
     * entered password goes straight to onPasswordInput and is submitted.
     */
    @Override
    public void startNormalPasswordAuthentication(String reason) {
        if (fingerAuthView != null) {
            fingerAuthView.stopListening();
        }
        Map<String, String> values = getTrackValues();
        values.put("reason", reason);
        Tracker.trackExposure(getPageAlias(), "exposure_auth_fingerprint_fail", values);
        showPasswordDialog(null);
    }

    /**
     * The local sensor has matched. The view shows a server-checking state until
     * authenticateSuccess(String) delivers the voucher.
     */
    @Override
    public void onNativeAuthenticationSucceed() {
        if (fingerAuthView != null) {
            fingerAuthView.setServiceAuthing();
        }
    }

    /**
     * Same fallback as above, but the password callback also encodes the password with
     * PasswordEncoder and passes it to doPrepareAuthKey. createPasswordView runs onPasswordInput
     * first, so the payment is submitted before the key preparation starts.
     */
    @Override
    public void startPrepareAuthKeyAndAuthenticate(String reason) {
        if (fingerAuthView != null) {
            fingerAuthView.stopListening();
        }
        Map<String, String> values = getTrackValues();
        values.put("reason", reason);
        Tracker.trackExposure(getPageAlias(), "exposure_auth_fingerprint_fail", values);
        showPasswordDialog(new PasswordAndGuideView.PasswordCallback() {
            @Override
            public void onPassword(String password) {
                fingerprintPayment.doPrepareAuthKey(PasswordEncoder.encode(password));
            }
        });
    }

    /**
     * This overload does nothing. The voucher-bearing overload below does the work.
     */
    @Override
    public void authenticateSuccess() {

    }

    /**
     * Acts only while the fingerprint view is attached. If the dialog was already closed, the
     * voucher is dropped and nothing is submitted. Otherwise it marks success, stops the sensor,
     * logs and tracks, then submits with the voucher.
     */
    @Override
    public void authenticateSuccess(String fingerprintVoucherId) {
        if (fingerAuthView != null) {
            fingerAuthView.setAuthSuccess();
            fingerAuthView.stopListening();
            EventBuilder.log()
                    .event("fingerprint authenticate success!")
                    .send();
            Tracker.trackExposureWithType(
                    getPageAlias(),
                    "exposure_auth_fingerprint_success",
                    "exposure_auth_fingerprint_success",
                    getTrackValues()
            );
            onFingerprintVoucher(fingerprintVoucherId);
        }
    }

    /**
     * msgId is ignored. The dialog content is always the FingerAuthView built by
     * showFingerprintDialog.
     */
    @Override
    public void showBiometricDialog(int msgId) {
        showFingerprintDialog();
    }

    /**
     * A failed match shows the error state on the view, if the view is still attached.
     */
    @Override
    public void biometricHintMsg() {
        if (fingerAuthView != null) {
            fingerAuthView.setError();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ccbPayHelper.onResume();

        // The WeiXin helper reports that it is supported but no longer waiting for a result. The
        // outcome is treated as unknown: it is logged and the order status is polled after a
        // delay.
        if (weiXinPay != null && weiXinPay.isSupported() && !weiXinPay.isWaitingResult()) {
            PaymentResultLogger.logWeiXinResult("false");
            queryPayStatus();
        }

        // Same fallback for the ABC bank app when its result never arrived. Both checks can pass
        // in one resume, which queues two status queries.
        if (abcBankAppPay != null && abcBankAppPay.notReceiveResult()) {
            WalletLog.logChunked(LOG_TAG, "ABC bank not receive result");
            queryPayStatus();
        }
    }

    /**
     * A delayed status query used after returning from another app without a callback. Success may
     * offer the third-party no-password guide before finishing. Failure shows a toast only when
     * the store allows it, and closes only with closeOnFailure. Any other status, a network
     * failure or an interception asks the user to confirm instead of guessing.
     */
    private void queryPayStatus() {
        showProgressDialog();
        HttpCallback<WalletOrderStatus> callback = new HttpCallback<WalletOrderStatus>() {
            @Override
            public void onSuccess(WalletOrderStatus result) {
                handleOrderStatus(result);
            }

            private void handleOrderStatus(WalletOrderStatus status) {
                dismissProgressDialog();
                if (status.isSuccess()) {
                    // The guide is offered only when the third-party guide's payWayList contains
                    // this pay-way code and the singleton reports it has not already been shown.
                    boolean hasNoPwdGuide = false;
                    NoPswPayGuide noPswPayGuide = NoPwdPayGuideSingleton.INSTANCE.showIn3rtPay();
                    if (noPswPayGuide != null && noPswPayGuide.payWayList != null) {
                        hasNoPwdGuide = noPswPayGuide.payWayList.contains(submitPayWay.payWayCode);
                    }
                    if (!hasNoPwdGuide || NoPwdPayGuideSingleton.INSTANCE.guideShown()) {
                        finishWithSuccess();
                    } else {
                        showNoPwdPayGuideDialog(submitPayWay.payWayCode, noPswPayGuide, new GuideCallback() {
                            @Override
                            void onGuideResult(int resultCode) {
                                // Agreeing goes through appNoPwdPay, which finishes once the
                                // service answers. Skipping finishes at once.
                                if (resultCode == RESULT_NOPWD_OPEN) {
                                    appNoPwdPay(submitPayWay.payWayCode);
                                } else {
                                    finishWithSuccess();
                                }
                            }
                        });
                    }
                } else if (status.isFail()) {
                    PaymentResultHolder.getInstance().setErrorMessage(status.errorMessage);
                    if (CashierDataStore.get(getContext()).isShowErrorToast()) {
                        showPayFailure(status.errorMessage);
                    }
                    if (closeOnFailure) {
                        reportAndFinish(status.status, status.errorMessage, true);
                    }
                } else {
                    showConfirmPaymentDialog();
                }
            }

            @Override
            public void onFail(String errorCode, String errorMessage) {
                dismissProgressDialog();
                showConfirmPaymentDialog();
            }

            @Override
            public void onIntercepted(String errorCode) {
                dismissProgressDialog();
                showConfirmPaymentDialog();
            }
        };
        // The query runs after TIME_BETWEEN_QUERY_ORDER_STATE (2000 ms). The progress dialog shown
        // above stays up until one of the callbacks dismisses it.
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                queryPayResult(callback);
            }
        }, TIME_BETWEEN_QUERY_ORDER_STATE);
    }

    /**
     * A non-cancelable question asking whether payment finished. "Not completed" runs a quiet
     * query that acts only on success. "Completed" runs the full query, which may show the polling
     * pending dialog.
     */
    private void showConfirmPaymentDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this, new ConfirmDialog.Listener() {
            @Override
            public void onNegativeClick() {
                Tracker.trackClick(getPageAlias(), "click_confirm_pay_succ_alert_cancel", "Popup", getTrackValues());
                queryPayStatusForConfirm();
            }

            @Override
            public void onPositiveClick() {
                queryPayResultForNoPwd();
                Tracker.trackClick(getPageAlias(), "click_confirm_pay_succ_alert_complete", "Popup", getTrackValues());
            }
        });
        dialog.setCancelable(false);
        dialog.setTitle(R.string.please_confirm_payment_completed);
        dialog.setNegativeText(R.string.payment_not_completed);
        dialog.setPositiveText(R.string.payment_completed);
        dialog.setOnShowListener(this::trackConfirmDialogShown);
        if (!isFinishing()) {
            // If showing throws, the question is skipped and the status is queried and finished
            // directly, so the flow does not stall.
            try {
                dialog.show();
            } catch (Exception e) {
                queryPayResultAndFinish();
            }
        }
    }

    private void trackConfirmDialogShown(DialogInterface dialog) {
        Tracker.trackExposureWithType(
                getPageAlias(),
                "exposure_confirm_pay_succ_alert",
                "Popup",
                getTrackValues()
        );
    }

    /**
     * A quiet re-check. Only a success status acts, by calling finishWithSuccess. Failure, a
     * pending status and errors just dismiss progress and leave the user on the cashier with no
     * further prompt.
     */
    private void queryPayStatusForConfirm() {
        HttpCallback<WalletOrderStatus> callback = new HttpCallback<WalletOrderStatus>() {
            @Override
            public void onSuccess(WalletOrderStatus result) {
                handleOrderStatus(result);
            }

            private void handleOrderStatus(WalletOrderStatus status) {
                dismissProgressDialog();
                if (status.isSuccess()) {
                    finishWithSuccess();
                }
            }

            @Override
            public void onFail(String errorCode, String errorMessage) {
                dismissProgressDialog();
            }

            @Override
            public void onIntercepted(String errorCode) {
                dismissProgressDialog();
            }
        };
        showProgressDialog();
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                queryPayResult(callback);
            }
        }, TIME_BETWEEN_QUERY_ORDER_STATE);
    }

    /**
     * Entry point for subclasses. A null argument is accepted: balanceCombined becomes false and
     * checkPayPrerequisites shows a generic failure toast.
     */
    public void startPay(SubmitPayWay submitPayWay) {
        this.submitPayWay = submitPayWay;
        balanceCombined = submitPayWay != null && submitPayWay.balanceCombination;
        checkPayPrerequisites();
    }

    /**
     * Decides how to authorize. It submits at once when no password is needed, or when a password
     * or fingerprint voucher is already on the request. Otherwise a user without a password is
     * asked to set one, a fingerprint-enabled pay way on a capable device starts biometrics, and
     * everything else gets the password dialog. onActivityResult and handleAuthResult re-enter
     * here, so a request that still holds its password resubmits without asking again.
     */
    private void checkPayPrerequisites() {
        if (this.submitPayWay == null) {
            showToast(R.string.pay_fail);
        } else if (!this.submitPayWay.needPwd) {
            submitPayment();
        } else if (HttpStringUtils.isNotEmpty(this.submitPayWay.password)) {
            submitPayment();
        } else if (HttpStringUtils.isNotEmpty(this.submitPayWay.fingerprintVoucherId)) {
            submitPayment();
        } else {
            UserInfoStore userInfoStore = UserInfoStore.getInstance(getContext());
            if (!userInfoStore.hasPassword()) {
                showNeedSetPasswordDialog();
            } else {
                if (submitPayWay.isFingerprint && BiometricHelper.isAvailable()) {
                    fingerprintPayment.doUseBiometricPayment(PAY_FINGERPRINT_PAYMENT);
                } else {
                    showPasswordDialog(null);
                }
            }
        }
    }

    /**
     * payPasswordTracker restarts for each dialog, while manyPwdTracker starts once. The optional
     * callback runs after the entered password has already been submitted.
     */
    private void showPasswordDialog(PasswordAndGuideView.PasswordCallback callback) {
        payPasswordTracker = new PayTracker().start();
        if (manyPwdTracker == null) {
            manyPwdTracker = new PayTracker().start();
        }

        ContentDialog dialog = newPayDialog();
        PasswordAndGuideView pwdView = createPasswordView(dialog, callback);
        pwdView.setPageAlias(getPageAlias());
        dialog.setContent(pwdView);
        showDialogSafety(dialog);
    }

    /**
     * The dialog holds one content view at a time. Switching to password removes the fingerprint
     * view, whose detach clears fingerAuthView and cancels biometrics, then puts a password view
     * into the same dialog.
     */
    private void showFingerprintDialog() {
        ContentDialog dialog = newPayDialog();
        fingerAuthView = newFingerAuthView();
        fingerAuthView.setDialogReference(dialog);
        fingerAuthView.setAttachedToWindowListener(new AttachedListener() {
            @Override
            public void onDetached() {
                // Clearing the field makes later biometric callbacks no-ops. Cancelling stops the
                // sensor once the view is gone.
                fingerAuthView = null;
                fingerprintPayment.cancelBiometricAuthentication();
            }

            @Override
            public void onAttached() {
                Map<String, String> trackValues = getTrackValues();
                // The tracked code gets the "BALANCE+" prefix for balance-combined payments. The
                // same expression repeats in the other tracking handlers below.
                trackValues.put("realPayWayCode",
                        balanceCombined ? "BALANCE+" + submitPayWay.payWayCode : submitPayWay.payWayCode);
                Tracker.trackExposureWithType(
                        getPageAlias(),
                        "use_fingerprint_pay",
                        "use_fingerprint_pay",
                        trackValues
                );
            }
        });
        fingerAuthView.setCallback(new FingerAuthView.Callback() {
            @Override
            public void onClose() {
                Map<String, String> trackValues = getTrackValues();
                trackValues.put("realPayWayCode",
                        balanceCombined ? "BALANCE+" + submitPayWay.payWayCode : submitPayWay.payWayCode);

                Tracker.trackClick(getPageAlias(),
                        "click_close_finger",
                        "click_close_finger",
                        trackValues);
                // Closing without verifying counts as a failure only with closeOnFailure.
                // Otherwise the user stays on the cashier with the request unchanged.
                if (closeOnFailure) {
                    closeOnError(null, A_PAY_PASSWORD_DID_NOT_INPUT_PASSWORD);
                }
            }

            @Override
            public void onSwitchToPassword() {
                dialog.removeContent(fingerAuthView);
                Map<String, String> trackValues = getTrackValues();
                trackValues.put("realPayWayCode",
                        balanceCombined ? "BALANCE+" + submitPayWay.payWayCode : submitPayWay.payWayCode);
                Tracker.trackClick(getPageAlias(), "switch_to_pwd", "switch_to_pwd", trackValues);
                PasswordAndGuideView pwdView = createPasswordView(dialog, null);
                pwdView.setPageAlias(getPageAlias());
                dialog.setContent(pwdView);
            }
        });
        dialog.setContent(fingerAuthView);
        showDialogSafety(dialog);
    }

    private ContentDialog newPayDialog() {
        return new ContentDialog(this);
    }

    private FingerAuthView newFingerAuthView() {
        return new FingerAuthView(this);
    }

    /**
     * Builds the password view used both for a new dialog and when switching from fingerprint. An
     * entered password goes to onPasswordInput, which submits, and then to the optional callback.
     * Close, input and forgot-password events are tracked under the wallet_cashier_pwd page.
     */
    private PasswordAndGuideView createPasswordView(ContentDialog dialog, PasswordAndGuideView.PasswordCallback callback) {
        PasswordAndGuideView pwdView = new PasswordAndGuideView(this);
        pwdView.setPageAlias(getPageAlias());
        pwdView.setInputResultListener(new PasswordAndGuideView.InputResultListener() {
            @Override
            public void onPasswordInput(String password) {
                BaseCashierConsoleActivity.this.onPasswordInput(password);
                if (callback != null) {
                    callback.onPassword(password);
                }
            }

            @Override
            public void onClose() {
                Map<String, String> trackValues = getTrackValues();
                trackValues.put("payWay", submitPayWay.payWayCode);
                trackValues.put("realPayWayCode",
                        balanceCombined ? "BALANCE+" + submitPayWay.payWayCode : submitPayWay.payWayCode);

                Tracker.trackClick("wallet_cashier_pwd",
                        "click_close",
                        "common_wallet_pwd_keyboard",
                        trackValues);
                // As with the fingerprint close, the activity ends only with closeOnFailure. The
                // closeOnError code marks that no password was entered.
                if (closeOnFailure) {
                    closeOnError(null, A_PAY_PASSWORD_DID_NOT_INPUT_PASSWORD);
                }
            }
        });
        pwdView.setInputPwdEventListener(new InputPasswordView.InputPwdEventListener() {
            @Override
            public void onInputPassword() {
                Map<String, String> trackValues = getTrackValues();
                trackValues.put("realPayWayCode",
                        balanceCombined ? "BALANCE+" + submitPayWay.payWayCode : submitPayWay.payWayCode);

                Tracker.trackClick("wallet_cashier_pwd",
                        "click_input_pwd",
                        "common_wallet_pwd_keyboard",
                        trackValues);
            }

            @Override
            public void onForgetPassword() {
                Map<String, String> trackValues = getTrackValues();
                trackValues.put("realPayWayCode",
                        balanceCombined ? "BALANCE+" + submitPayWay.payWayCode : submitPayWay.payWayCode);

                Tracker.trackClick("wallet_cashier_pwd",
                        "click_forget_pwd",
                        "common_wallet_pwd_keyboard",
                        trackValues);
            }
        });
        pwdView.setPayWayCode(submitPayWay.payWayCode);
        pwdView.initView();
        pwdView.setPageAlias(getPageAlias());
        pwdView.setDialogReference(dialog);
        pwdView.setAttachedToWindowListener(new AttachedListener() {
            @Override
            public void onDetached() {
                // do nothing
            }

            @Override
            public void onAttached() {
                Map<String, String> trackValues = getTrackValues();
                trackValues.put("payWay", submitPayWay.payWayCode);
                Tracker.trackExposure(getPageAlias(), "exposure_cashier_pwd", trackValues);
            }
        });
        return pwdView;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the sensor when the activity leaves the foreground with the fingerprint view on
        // screen. Nothing here restarts it on resume.
        if (fingerAuthView != null && fingerAuthView.isShown()) {
            fingerAuthView.stopListening();
        }
    }

    /**
     * Shown when a password is required but the user has none. "Set" opens SetPswByInfoActivity.
     * On RESULT_OK, onActivityResult re-runs checkPayPrerequisites, which then reaches the
     * password dialog. Cancel closes only with closeOnFailure.
     */
    private void showNeedSetPasswordDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this, new ConfirmDialog.Listener() {

            @Override
            public void onNegativeClick() {
                Tracker.trackClick(getPageAlias(), "click_need_set_pwd_alert_cancel", "Popup", getExtraTrackValues());
                if (closeOnFailure) {
                    closeOnError(null, null);
                }
            }

            @Override
            public void onPositiveClick() {
                Tracker.trackClick(getPageAlias(), "click_need_set_pwd_alert_set", "Popup", getExtraTrackValues());
                startSetPasswordActivity();
            }
        });
        dialog.setCancelable(true);
        dialog.setTitle(R.string.pay_way_need_set_pwd);
        dialog.setNegativeText(R.string.cancel);
        dialog.setPositiveText(R.string.set_immediately);
        dialog.setOnShowListener(this::trackNeedSetPwdDialogShown);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    private void trackNeedSetPwdDialogShown(DialogInterface dialog) {
        Tracker.trackExposureWithType(getPageAlias(),
                "exposure_need_set_pwd_alert",
                "Popup",
                getExtraTrackValues());
    }

    private int getFaceCheckSceneCode() {
        // With closeOnFailure the scene is SetPWD, otherwise SetPWDInPay. startSetPasswordActivity
        // sends the code as a string extra.
        return (closeOnFailure ? FaceCheckScene.SetPWD : FaceCheckScene.SetPWDInPay).getCode();
    }

    protected void startSetPasswordActivity() {
        Intent intent = new Intent(this, SetPswByInfoActivity.class);
        intent.putExtra("faceCheckScene", String.valueOf(getFaceCheckSceneCode()));
        startActivityForResult(intent, REQ_SET_PASSWORD);
    }

    // authentication succeeds
    private void onFingerprintVoucher(String fingerprintVoucherId) {
        // The voucher replaces the password as proof. checkPayPrerequisites also submits directly
        // whenever a voucher is present.
        submitPayWay.fingerprintVoucherId = fingerprintVoucherId;
        trackPasswordInputAndSubmit();
    }

    // input pay password
    private void onPasswordInput(String password) {
        // Kept on the request so a later resubmit from onActivityResult does not ask again. The
        // find-password actions clear it before leaving this screen.
        submitPayWay.setPassword(password);
        trackPasswordInputAndSubmit();
    }

    private void trackPasswordInputAndSubmit() {
        // A raw HashMap is used because the values mix strings with the boolean balanceCombinePay.
        HashMap params = new HashMap<>();
        params.putAll(getTrackValues());
        params.put("payWay", submitPayWay.payWayCode);
        params.put("balanceCombinePay", balanceCombined);
        if (submitPayWay.needPwd) {
            // verifyMode is "fingerprint" whenever a voucher is set, even if a password from an
            // earlier attempt is also present.
            params.put("verifyMode", (submitPayWay.fingerprintVoucherId != null) ? "fingerprint" : "password");
        }
        params.put("realPayWayCode",
                balanceCombined ? "BALANCE+" + submitPayWay.payWayCode : submitPayWay.payWayCode);

        Tracker.trackExposureWithType(
                "wallet_cashier_pwd",
                "exposure_input_finished",
                "common_wallet_pwd_keyboard",
                params
        );
        Tracker.trackExposure(getPageAlias(), "exposure_dis_cashier_pwd", params);
        // Submission happens only after both exposure events are sent.
        submitPayment();
    }

    /**
     * Builds the request from origin.clone() and edits the clone. If no SubmitInfo is stored, it
     * returns silently, with no progress dialog and no message. A clone failure is shown and
     * reported.
     */
    private void submitPayment() {
        PaymentLogger.logPayWay(submitPayWay.getPayWayType());
        CashierDataStore cashierDataStore = CashierDataStore.get(AppContextHolder.get());
        SubmitInfo submitInfo;
        try {
            SubmitInfo origin = cashierDataStore.getSubmitInfo();
            if (origin == null) {
                return;
            }
            submitInfo = (SubmitInfo) origin.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            String errorMessage = e.getMessage();
            showPayFailure(errorMessage);
            reportPayFailed("", errorMessage);
            return;
        }
        showProgressDialog();
        // Attaches the chosen coupon. agreementId stays null when hasCoupon is true but getCoupon
        // returns null.
        if (cashierDataStore.hasCoupon()) {
            String agreementId = null;
            if (cashierDataStore.getCoupon() != null) {
                agreementId = cashierDataStore.getCoupon().pid;
            }
            submitInfo.selectedCoupon = new SubmitCoupon(
                    cashierDataStore.getCouponNo(),
                    agreementId,
                    cashierDataStore.getCouponAmount(),
                    cashierDataStore.getCouponType());
        }
        // For balance-combined payments, the combination coupon list replaces tradeCouponList. A
        // JSON null, whose toString is "null", becomes an empty array. A missing key leaves
        // tradeCouponList as it was.
        if (submitPayWay.balanceCombination) {
            if (submitInfo.fields.has("combinationTradeCouponList")) {
                if (submitInfo.fields.get("combinationTradeCouponList").toString().equals("null")) {
                    submitInfo.fields.add("tradeCouponList", new JsonArray());
                } else {
                    submitInfo.fields.add("tradeCouponList", submitInfo.fields.get("combinationTradeCouponList").getAsJsonArray());
                }
            }
        }
        // Copies the disabled channels and business parameters onto properties just before
        // submitting. This is skipped when properties is null.
        if (submitPayWay.properties != null) {
            submitPayWay.properties.disablePayChannels = submitPayWay.disablePayChannels;
            submitPayWay.properties.businessParam = cashierDataStore.getBusinessParam();
        }
        // paymentTask is assigned before execute, so it is set by the time the success callback
        // passes it to handlePaymentResult.
        paymentTask = new PaymentTaskParams(this, submitInfo, submitPayWay, new HttpCallback<PaymentResult>() {
            @Override
            public void onSuccess(PaymentResult result) {
                handlePaymentSuccess(result);
            }

            // Stores the pay-way name and the submit source for the result page, then routes on
            // the action type.
            private void handlePaymentSuccess(PaymentResult result) {
                dismissProgressDialog();
                trackPasswordPayResult("success");
                trackManyPwdVerifyResult("success");
                PaymentResultHolder.getInstance().setPayWayName(submitPayWay.getPayWayType().name());
                PaymentResultHolder.getInstance().setSourceOfSubmitInfo(submitInfo.getSourceOfSubmitInfo());
                handlePaymentResult(result, paymentTask);
            }

            @Override
            public void onFail(String errorCode, String errorMessage) {
                dismissProgressDialog();
                PaymentResultHolder.getInstance().setErrorMessage(errorMessage);
                PaymentLogger.logPayWayError(submitPayWay.getPayWayType(), errorMessage);
                // Only password-error and password-lock codes are tracked as a failed
                // verification. Any other error code, including null, is tracked as success for
                // both trackers.
                if (ErrorCode.PASSWORD_LOCK_ERROR.is(errorCode) || ErrorCode.PASSWORD_ERROR.is(errorCode)) {
                    trackPasswordPayResult("fail");
                    trackManyPwdVerifyResult("fail");
                } else {
                    trackPasswordPayResult("success");
                    trackManyPwdVerifyResult("success");
                }
                // With closeOnFailure, the store flag chooses between toast-then-finish and
                // finishing at once. Without it, handlePayFailure chooses a dialog or a toast.
                // reportPayFailed runs in both cases and itself skips PASSWORD_ERROR.
                if (closeOnFailure) {
                    if (CashierDataStore.get(getContext()).isShowErrorToast()) {
                        showPayFailureAndFinish(errorMessage);
                    } else {
                        reportAndFinish(errorCode, errorMessage, true);
                    }
                } else {
                    handlePayFailure(errorCode, errorMessage);
                }
                reportPayFailed(errorCode, errorMessage);
            }

            @Override
            public void onIntercepted(String errorCode) {
                // Interception clears the stored message and shows nothing. The activity finishes
                // only with closeOnFailure.
                PaymentResultHolder.getInstance().setErrorMessage(null);
                dismissProgressDialog();
                if (closeOnFailure) {
                    reportAndFinish(null, null, true);
                }
                PaymentLogger.logPayWayError(submitPayWay.getPayWayType(), errorCode);
                reportPayFailed(errorCode, "onIntercepted");
            }
        });
        paymentTask.execute();
    }

    private void trackPasswordPayResult(String result) {
        // Reports only password payments, meaning needPwd with a non-null password. A voucher-only
        // fingerprint payment is not tracked here.
        if (submitPayWay.needPwd && submitPayWay.password != null && payPasswordTracker != null) {
            payPasswordTracker.track("passwordPay", result);
        }
    }

    private void trackManyPwdVerifyResult(String result) {
        if (submitPayWay.needPwd && submitPayWay.password != null && manyPwdTracker != null) {
            manyPwdTracker.track("manyPwdVerify", result);
        }
    }

    /**
     * A wrong password offers retry or reset. A code PayErrorChecker treats as locked offers
     * unlock. Anything else becomes a toast. Subclasses may override this.
     */
    protected void handlePayFailure(String errorCode, String errorMessage) {
        if (ErrorCode.PASSWORD_ERROR.is(errorCode)) {
            showPasswordErrorDialog(errorMessage);
        } else if (PayErrorChecker.isPasswordLocked(errorCode)) {
            showPasswordLockedDialog();
        } else {
            showToast(errorMessage);
        }
    }

    private void reportPayFailed(String errorCode, String errorMessage) {
        // A wrong password sends no CashierPayFailed event. Every other code, including null and
        // empty, is sent with the outer trade number.
        if (ErrorCode.PASSWORD_ERROR.is(errorCode)) {
            return;
        }
        String outerTradeNo = CashierDataStore.get(this).getOuterTradeNo();
        EventBuilder.newTracker()
                .event("CashierPayFailed")
                .param("outerTradeNo", outerTradeNo)
                .param("errorCode", errorCode)
                .param("errorMsg", errorMessage)
                .send();
    }

    /**
     * Retry reopens the password dialog. "Forget" clears the stored password and opens
     * FindPasswordActivity. When it returns RESULT_OK, checkPayPrerequisites runs again and asks
     * for a password unless a voucher is set.
     */
    private void showPasswordErrorDialog(String errorMessage) {
        FindPasswordDialog dialog = new FindPasswordDialog(this, new ConfirmDialog.Listener() {

            @Override
            public void onPositiveClick() {
                submitPayWay.setPassword(null);
                FindPasswordActivity.start(
                        getContext(),
                        FaceCheckScene.ResetPWD,
                        REQ_FIND_PASSWORD,
                        CashierDataStore.get(AppContextHolder.get()).getMemberVoucherId()
                );
                Tracker.trackClick(
                        getPageAlias(),
                        "click_find_pwd_alert_find",
                        "Popup",
                        getExtraTrackValues()
                        );
            }

            @Override
            public void onNegativeClick() {
                Tracker.trackClick(getPageAlias(), "click_find_pwd_alert_retry", "Popup", getExtraTrackValues());
                showPasswordDialog(null);
            }
        });
        dialog.setNegativeText(R.string.re_input);
        dialog.setPositiveText(R.string.forget_password);
        dialog.setMessage(errorMessage);
        dialog.setOnShowListener(this::trackFindPwdDialogShown);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    private void trackFindPwdDialogShown(DialogInterface dialog) {
        Tracker.trackExposureWithType(
                getPageAlias(),
                "exposure_find_pwd_alert",
                "Popup",
                getExtraTrackValues()
        );
    }

    /**
     * Unlock works like "forget" above. Cancel only tracks, so the request keeps its old password
     * and nothing resubmits until the user acts again.
     */
    private void showPasswordLockedDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this, new ConfirmDialog.Listener() {
            @Override
            public void onNegativeClick() {
                Tracker.trackClick(getPageAlias(), "click_pwd_locked_alert_cancel", "page", getExtraTrackValues());
            }

            @Override
            public void onPositiveClick() {
                submitPayWay.setPassword(null);
                FindPasswordActivity.start(
                        getContext(),
                        FaceCheckScene.ResetPWD,
                        REQ_FIND_PASSWORD,
                        CashierDataStore.get(AppContextHolder.get()).getMemberVoucherId()
                );
                Tracker.trackClick(
                        getPageAlias(),
                        "click_pwd_locked_alert_unlock",
                        "page",
                        getExtraTrackValues()
                        );
            }
        });
        dialog.setPositiveText(R.string.psw_unlocked);
        dialog.setNegativeText(R.string.cancel);
        dialog.setMessage(R.string.psw_locked_hint);
        dialog.setOnShowListener(this::trackPwdLockedDialogShown);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    private void trackPwdLockedDialogShown(DialogInterface dialog) {
        Tracker.trackExposure(getPageAlias(), "exposure_pwd_locked_alert", getExtraTrackValues());
    }

    /**
     * Dispatches on the server's action type. SDK actions hand actionData to a channel helper,
     * whose callbacks later query the status. Verification actions open a web route when the
     * builder's switch is on, otherwise a native page, and both report back through
     * onActivityResult. SUCCESS and PROCESS go to the guide flows. The message and result are
     * stored in the holder first, so later queries can read instOrderNo.
     */
    private void handlePaymentResult(PaymentResult result, final PaymentTaskParams taskParams) {
        PaymentResultHolder.getInstance().setErrorMessage(result.resultMessage);
        PaymentResultHolder.getInstance().setPaymentResult(result);
        PayActionType actionType = PayActionType.parse(result.actionType);
        switch (actionType) {
            case WEIXIN_SDK:
                // Kept in weiXinPay so onResume can notice a missing result and onDestroy can
                // release it.
                weiXinPay = WeiXin.create(this, new PayWayCallback());
                weiXinPay.pay(result.actionData);
                break;
            case WEIXIN_APPLET:
                // actionData is passed as the first argument, which startWxMiniProgram names
                // payWayCode.
                startWxMiniProgram(result.actionData, result.extension);
                break;
            case ALIPAY_SDK:
                new AlipayPay(this, new PayWayCallback()).pay(result.actionData);
                break;
            case FORM:
                startTestBankPay(result);
                break;
            case PROCESS:
                // PROCESS means the outcome is not yet final, so this branch queries the status
                // before finishing.
                showFingerprintGuideOnSuccess(result, submitPayWay.payWayCode);
                break;
            case SUCCESS:
                // The holder is reset before the guide and coupon checks below read it again.
                PaymentResultHolder.getInstance().reset();
                showNoPwdGuideOnSuccess(result, submitPayWay.payWayCode);
                break;
            case AUTH:
                // The web route reports under REQ_OPEN_AUTHENTICATION and the native page under
                // REQ_WEB. On success, both end in checkPayPrerequisites.
                if (AbcAuthUrlBuilder.isPayAuthEnabled()) {
                    String url = AbcAuthUrlBuilder.buildAuthUrlForTask(result, taskParams);
                    WalletRouter.handleCommand(this, url, REQ_OPEN_AUTHENTICATION);
                } else {
                    AbcAuthActivity.start(this, submitPayWay.properties, result.extension, REQ_WEB);
                }
                break;
            case AUTH_CC: {
                if (AbcAuthUrlBuilder.isPayAuthCcEnabled()) {
                    String url = AbcAuthUrlBuilder.buildAuthCcUrlForTask(result, taskParams, AbcAuthUrlBuilder.buildBankCardJson(submitPayWay));
                    WalletRouter.handleCommand(this, url, REQ_OPEN_AUTHENTICATION);
                } else {
                    AbcCcAuthActivity.start(this, submitPayWay.properties, result.extension, REQ_WEB);
                }
                break;
            }
            // The web route reports under REQ_OPEN_THREE_ELEM_AUTH and the native page under
            // REQ_SUPPLEMENT_THREE_ELEM_INFO. Both resubmit on success.
            case AUTH_THREE_ELE:
                if (ThreeElemAuthUrlBuilder.isThreeElemAuthEnabled()) {
                    String url = ThreeElemAuthUrlBuilder.buildThreeElemAuthUrlForTask(result, taskParams);
                    WalletRouter.handleCommand(this, url, REQ_OPEN_THREE_ELEM_AUTH);
                } else {
                    AddThreeMobileActivity.start(this, submitPayWay.properties, result.extension, REQ_SUPPLEMENT_THREE_ELEM_INFO);
                }
                break;
            case CHANGE_MOBILE:
                showModifyMobileDialog(result, taskParams);
                break;
            case COMMAPPPAY_SDK:
                startCommBankPay(result.actionData);
                break;
            case CREDIT_CARD_PAY:
                // The native supplement page finishes with success as soon as it returns
                // RESULT_OK, without a status query. The web route instead resubmits through
                // handleAuthResult.
                if (CreditCardUrlBuilder.isCreditCardEnabled()) {
                    String url = CreditCardUrlBuilder.buildCreditCardUrlForTask(result, taskParams,
                            CreditCardUrlBuilder.buildCreditCardBankJson(submitPayWay));
                    WalletRouter.handleCommand(this, url, REQ_OPEN_CC_AUTHENTICATION);
                } else {
                    Intent intent = new Intent(this, SupplementCcInfoActivity.class);
                    intent.putExtra("entity", submitPayWay);
                    startActivityForResult(intent, REQ_SUPPLEMENT_CC_INFO);
                }
                break;
            case GUIDE:
                // The guide JSON is in actionData. Nothing is shown if it does not parse.
                showPayGuideDialog(result.actionData);
                break;
            case SMS:
                // The SMS page is opened with the literal request code 2002. Its RESULT_OK
                // triggers a status query in onActivityResult.
                submitPayWay.properties.setActionData(result.actionData);
                UnionPayAuthActivity.start(this, submitPayWay, 2002);
                break;
            case UNIONPAY_SDK:
                // The page returns an int "code" extra under REQ_CAPTURE_MSG_YSF, decoded in
                // onActivityResult.
                YinLianPayActivity.start(this, REQ_CAPTURE_MSG_YSF, result.actionData);
                break;
            case CCBAPPPAY_SDK:
                startCcbBankPay(result.actionData);
                break;
            case NJABCAPPPAY_SDK:
                // The helper and its lifecycle observer are created once and reused by later
                // payments. Success queries the status and finishes, failure shows a toast, and
                // start and cancel have no handling here.
                if (abcBankAppPay == null) {
                    abcBankAppPay = new AbcBankAppPay(this, new PayWayListener() {
                        @Override
                        public void onStart(PayWayType type) {
                        }

                        @Override
                        public void onCancel(PayWayType type) {
                        }

                        @Override
                        public void onSuccess(PayWayType type) {
                            queryPayResultAndFinish();
                        }

                        @Override
                        public void onFail(PayWayType type, String errorCode, String errorMessage) {
                            showPayFailure(errorMessage);
                        }
                    });
                    getLifecycle().addObserver(abcBankAppPay);
                }
                abcBankAppPay.startAbcPay(this, new AbcPayParam(result.actionData));
                break;
            default:
                // Reports the type and message joined by "_", so type X with message Y is reported
                // as "X_Y", with a null code.
                reportPayFailed(null, result.actionType + "_" + result.resultMessage);
                showPayFailure(result.resultMessage);
        }
    }

    public void startCcbBankPay(String payParams) {
        // A new PayWayCallback per payment, so success leads to queryPayResultForNoPwd like the
        // other SDK channels.
        ccbPayHelper.pay(this, payParams, new PayWayCallback());
    }

    /**
     * Opens the bank page inside the app's web container through a native bridge, with the
     * URL-encoded params as the url value. The reply is JSON with code and data. Empty data means
     * no outcome, so the status is polled. Outer code 0 with inner code 0 is success. Inner code 2
     * finishes with the given reason or a fixed fallback text. Other codes are ignored, and parse
     * errors are only printed.
     */
    public void startCommBankPay(String payParams) {
        String encodeParams = URLEncoder.encode(payParams);
        final String schemeUrl = "wlqq://activity/common_web?url=" + encodeParams;
        Ymmlog.d("BaseCashierConsoleActivity startCommBankPay.params： ", schemeUrl);
        Map<String, Object> payload = new HashMap<>();
        payload.put("schemeUrl", schemeUrl);
        BridgeCaller call = new BridgeCaller();
        call.callNativeBridge
                (this, "app", "base", "openSchemeForResult", payload, new Consumer<String>() {
                    @Override
                    public void accept(String params) {
                        handleBridgeResult(params);
                    }

                    private void handleBridgeResult(String params) {
                        try {
                            Ymmlog.d("BaseCashierConsoleActivity startCommBankPay.callback： ", params);
                            JSONObject jsonObject = new JSONObject(params);
                            int code = jsonObject.optInt("code");
                            String data = jsonObject.optString("data");
                            if (TextUtils.isEmpty(data)) {
                                queryPayStatus();
                            } else {
                                if (code == 0) {// 任务执行成功
                                    JSONObject taskResult = new JSONObject(data);
                                    code = taskResult.optInt("code");
                                    if (code == 0) {// 银行处理成功
                                        finishWithSuccess();
                                    } else if (code == 2) {// 银行处理失败
                                        String reason = taskResult.optString("reason");
                                        if (TextUtils.isEmpty(reason)) {
                                            reason = "\u652f\u4ed8\u5931\u8d25";
                                        }
                                        PaymentResultHolder.getInstance().setErrorMessage(reason);
                                        reportAndFinish(null, reason, true);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Builds a test-bank page URL from the API base host. The action is URL-encoded twice inside
     * the query, and the trade voucher and instOrderNo follow. With no extension, instOrderNo
     * concatenates as the text "null". The whole URL is encoded once more as the container's url
     * value.
     */
    private void startTestBankPay(PaymentResult result) {
        String tradeVoucherNo = CashierDataStore.get(getContext()).getTradeVoucherNo();
        String action = result.testBankAction;

        String instOrderNo = null;
        if (result.extension != null) {
            instOrderNo = result.extension.instOrderNo;
        }
        String encodeUrl = URLEncoder.encode(ApiConfig.host.getBaseUrl()
                + "/microweb/#mw-wallet-h5/testBankPay/index?testBankAction="
                + URLEncoder.encode(URLEncoder.encode(action))
                + "&tradeVoucherNo=" + tradeVoucherNo
                + "&instOrderNo=" + instOrderNo);
        String webBridgeUrl = "wlqq://activity/common_web?url=" + encodeUrl;
        Map<String, Object> payload = new HashMap<>();
        payload.put("schemeUrl", webBridgeUrl);
        BridgeCaller call = new BridgeCaller();
        call.callNativeBridge
                (this, "app", "base", "openSchemeForResult", payload, new Consumer<String>() {
                    @Override
                    public void accept(String params) {
                        handleBridgeResult(params);
                    }

                    private void handleBridgeResult(String params) {
                        try {
                            JSONObject jsonObject = new JSONObject(params);
                            int code = jsonObject.optInt("code");
                            String data = jsonObject.optString("data");
                            // Only outer and inner code 0 finish with success. Every other reply,
                            // and any parse error, falls through to close only with
                            // closeOnFailure.
                            if (code == 0) {// 任务执行成功
                                JSONObject taskResult = new JSONObject(data);
                                code = taskResult.optInt("code");
                                if (code == 0) {// 测试银行处理成功
                                    finishWithSuccess();
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (closeOnFailure) {
                            closeOnError(null, null);
                        }
                    }
                });

    }

    /**
     * Handles PROCESS results. If a fingerprint guide exists for this pay way, the status query
     * runs first and the guide follows. Otherwise the no-password guide runs, and its callback
     * records the no-password voucher for any result code (only when the id is non-null) before
     * querying and finishing.
     */
    private void showFingerprintGuideOnSuccess(final PaymentResult result, final String payWayCode) {
        NoPswPayGuide guide = NoPwdPayGuideSingleton.INSTANCE.showFingerPrintInPaySuccess(payWayCode);
        if (guide != null) {
            queryPayResultAndShowGuide(result, guide);
        } else {
            showNoPwdGuide(new GuideCallback() {
                @Override
                public void onGuideResult(int resultCode) {
                    applyNoPwdPayment(payWayCode, result.noPwdPayVoucherid);
                    queryPayResultAndFinish();
                }
            });
        }
    }

    /**
     * Handles SUCCESS results. With a fingerprint guide, a pending coupon dialog is shown first,
     * and the guide is told so through showResult. Without one, the no-password guide runs and
     * then finishes directly, with no status query.
     */
    private void showNoPwdGuideOnSuccess(final PaymentResult result, final String payWayCode) {
        NoPswPayGuide guide = NoPwdPayGuideSingleton.INSTANCE.showFingerPrintInPaySuccess(payWayCode);
        if (guide != null) {
            boolean hasCoupon = hasCouponToShow(PaymentResultHolder.getInstance());
            if (hasCoupon) {
                showPayResultDialog(PaymentResultHolder.getInstance().getPaymentResult());
            }
            showNoPwdGuideDialog(result, guide, hasCoupon, getString(R.string.pay_success_msg));
        } else {
            showNoPwdGuide(new GuideCallback() {
                @Override
                public void onGuideResult(int resultCode) {
                    applyNoPwdPayment(payWayCode, result.noPwdPayVoucherid);
                    finishWithSuccess();
                }
            });
        }
    }

    private void showNoPwdGuideDialog(final PaymentResult result, NoPswPayGuide guide, final boolean showResult, String title) {
        // The dialog's confirmed flag is passed on to onNoPwdGuideResult together with showResult
        // and the result.
        showDialogSafety(PaySuccessDialogFactory.create(this, title, guide,
                confirmed -> onNoPwdGuideResult(showResult, result, confirmed)));
    }

    /**
     * showResult means another dialog stays open to finish the activity. So agreeing opens
     * fingerprint setup under REQ_OPEN_FINGERPRINT_PAY, which onActivityResult ignores, instead of
     * the _THEN_FINISH code that finishes on return. Declining finishes only when no such dialog
     * is open.
     */
    private void onNoPwdGuideResult(boolean showResult, PaymentResult result, Boolean confirmed) {
        if (confirmed) {
            if (showResult) {
                openFingerprintPay(result.noPwdPayVoucherid, REQ_OPEN_FINGERPRINT_PAY);
            } else {
                openFingerprintPay(result.noPwdPayVoucherid, REQ_OPEN_FINGERPRINT_PAY_THEN_FINISH);
            }
        } else if (!showResult) {
            finishWithResult();
        }
    }

    /**
     * A guide whose actionData does not parse shows nothing. Confirm routes to the guide's target
     * under REQ_OPEN_WALLET_AUTH, and that page's RESULT_OK starts live detection.
     */
    private void showPayGuideDialog(String dataJson) {
        final PayGuide payGuide = HttpJsonUtils.fromJson(dataJson, PayGuide.class);
        if (payGuide == null) {
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(this, new ConfirmDialog.Listener() {

            @Override
            public void onNegativeClick() {
                Tracker.trackClick(getPageAlias(), "click_pay_guide_alert_cancel", "Popup", getTrackValues());
            }

            @Override
            public void onPositiveClick() {
                WalletRouter.handleCommand(BaseCashierConsoleActivity.this, payGuide.getTarget(), REQ_OPEN_WALLET_AUTH);
                Tracker.trackClick(getPageAlias(), "click_pay_guide_alert_confirm", "Popup", getTrackValues());
            }
        });
        dialog.setMessage(payGuide.getText());
        dialog.setNegativeText(R.string.cancel);
        dialog.setPositiveText(payGuide.getConfirmText());
        dialog.setOnShowListener(this::trackPayGuideDialogShown);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    private void trackPayGuideDialogShown(DialogInterface dialog) {
        Tracker.trackExposureWithType(getPageAlias(),
                "exposure_pay_guide_alert",
                "Popup",
                getTrackValues());
    }

    /**
     * Shown when the bank reports a reserved-phone problem. The web route reports under
     * REQ_OPEN_CHANGE_MOBILE and marks ModifyReservedPhoneSuc on success. The native route parses
     * actionData as CardFourElementsInfo and reports under REQ_MODIFY_MOBILE. Both resubmit on
     * success.
     */
    private void showModifyMobileDialog(final PaymentResult result, final PaymentTaskParams taskParams) {
        ConfirmDialog dialog = new ConfirmDialog(this, new ConfirmDialog.Listener() {
            @Override
            public void onNegativeClick() {
                Tracker.trackClick("wallet_cashier_console", "click_modify_bankcard_mobile_cancel", "Popup", getTrackValues());
            }

            @Override
            public void onPositiveClick() {
                Tracker.trackClick("wallet_cashier_console", "click_modify_bankcard_mobile", "Popup", getTrackValues());
                if (ChangeMobileUrlBuilder.isChangeMobileEnabled()) {
                    String url = ChangeMobileUrlBuilder.buildChangeMobileUrlForTask(result, taskParams);
                    WalletRouter.handleCommand(BaseCashierConsoleActivity.this, url, REQ_OPEN_CHANGE_MOBILE);
                } else {
                    CardFourElementsInfo fourElementsInfo = HttpJsonUtils.fromJson(result.actionData, CardFourElementsInfo.class);
                    Intent intent = new Intent(BaseCashierConsoleActivity.this, ModifyReservedPhoneActivity.class);
                    intent.putExtra("entity", fourElementsInfo);
                    startActivityForResult(intent, REQ_MODIFY_MOBILE);
                }
            }
        });
        dialog.setTitle(R.string.bank_card_phone_error);
        dialog.setPositiveText(R.string.to_modify);
        dialog.setNegativeText(R.string.cancel);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Tracker.trackExposureWithType("wallet_cashier_console", "exposure_modify_bankcard_mobile", "Popup", getTrackValues());
            }
        });
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * 无密支付引导
     */
    protected void showNoPwdGuide(final GuideCallback callback) {
        // Reports RESULT_NOPWD_NONE at once when there is no available guide for this pay way or a
        // guide was already shown. Otherwise the dialog later reports CLOSE or OPEN.
        NoPswPayGuide guide = NoPwdPayGuideSingleton.INSTANCE.showInPaySuccess();
        boolean hasNoPwdGuide = guide != null && guide.isAvailable(submitPayWay.payWayCode);
        boolean guideShown = NoPwdPayGuideSingleton.INSTANCE.guideShown();
        if (!hasNoPwdGuide || guideShown) {
            callback.onGuideResult(RESULT_NOPWD_NONE);
        } else {
            showNoPwdPayGuideDialog(submitPayWay.payWayCode, guide, callback);
        }
    }

    protected void applyNoPwdPayment(String payWayCode, String pwdVoucherId) {
        // A null voucher id is ignored, so callers may pass the result field unchecked.
        if (pwdVoucherId != null) {
            NoPwdPayGuideSingleton.INSTANCE.applyNoPwdPayByVid(payWayCode, pwdVoucherId);
        }
    }

    /**
     * Abstract class rather than an interface, with a package-private method, so only code in this
     * package can implement it. It receives one of the RESULT_NOPWD_* codes.
     */
    public abstract class GuideCallback {
        abstract void onGuideResult(int resultCode);
    }

    /**
     * Skip and agree both report to the callback, and agree first records the agreement in the
     * singleton. Agreement-link clicks are only tracked. On show, the singleton marks the guide as
     * shown, which guideShown later reads, and GuideMarkTask sends the guide type.
     */
    protected void showNoPwdPayGuideDialog(final String payWayCode, final NoPswPayGuide guide, final GuideCallback callback) {
        NoPwdGuideDialog dialog = new NoPwdGuideDialog(this, guide, new NoPwdGuideDialog.Listener() {
            @Override
            public void onSkip(NoPswPayGuide guide) {
                Map<String, String> values = getTrackValues();
                values.put("type", guide.type);
                values.putAll(guide.getUvExtsMap());
                Tracker.trackClick("wallet_cashier_console", "click_skip_no_pwd", "Popup", values);
                callback.onGuideResult(RESULT_NOPWD_CLOSE);
            }

            @Override
            public void onAgree(NoPswPayGuide guide) {
                Map<String, String> values = getTrackValues();
                NoPwdPayGuideSingleton.INSTANCE.agree(payWayCode, guide);
                values.put("type", guide.type);
                values.putAll(guide.getUvExtsMap());
                Tracker.trackClick("wallet_cashier_console", "click_agrees_no_pwd", "Popup", values);
                callback.onGuideResult(RESULT_NOPWD_OPEN);
            }

            @Override
            public void onAgreementClick(String name, String url, NoPswPayGuide guide) {
                Map<String, String> values = getTrackValues();
                values.put("name", name);
                values.put("url", url);
                values.put("type", guide.type);
                values.putAll(guide.getUvExtsMap());
                Tracker.trackClick("wallet_cashier_console", "click_no_pwd_agreement", "Popup", values);
            }
        });
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                NoPwdGuideDialog guideDialog = (NoPwdGuideDialog) dialog;
                Map<String, String> values = getTrackValues();
                values.put("type", guideDialog.getGuide().type);
                values.putAll(guideDialog.getGuide().getUvExtsMap());
                Tracker.trackExposureWithType("wallet_cashier_console", "exposure_no_pwd", "Popup", values);
                NoPwdPayGuideSingleton.INSTANCE.setIsShownInDialog();
                new GuideMarkTask(BaseCashierConsoleActivity.this, guideDialog.getGuide().type, null).execute();
            }
        });
        if (!isFinishing()) {
            dialog.show();
        }
    }

    private void openFingerprintPay(String pwdMemberVoucherId, int requestCode) {
        // The voucher id is appended without encoding, and openChannel marks the payment-success
        // entry.
        String target = "ymm://wallet/open_fingerprint_pay?pwdMemberVoucherId=" + pwdMemberVoucherId
                + "&openChannel=paymentSuccess";
        WalletRouter.handleCommand(this, target, requestCode);
    }

    /**
     * Tracks success, then shows the coupon result dialog if one is pending, whose confirm
     * finishes. Otherwise it finishes at once.
     */
    protected void finishWithSuccess() {
        PaymentTrackHelper.trackResult("success",
                PaymentTrackHelper.getTrackDetail(CashierDataStore.get(this).getTradeInfo()));
        PaymentResultHolder resultHolder = PaymentResultHolder.getInstance();
        if (hasCouponToShow(resultHolder)) {
            showPayResultDialog(resultHolder.getPaymentResult());
        } else {
            finishWithResult();
        }
    }

    private void showPayResultDialog(PaymentResult paymentResult) {
        PayResultDialog dialog = new PayResultDialog(this, paymentResult, new PayResultDialog.Listener() {
            @Override
            public void onConfirm() {
                finishWithResult();
            }

            @Override
            public void onDismiss() {
            }
        });
        // markSucceeded runs only when the dialog is actually shown. An activity that is already
        // finishing skips both.
        if (!isFinishing()) {
            dialog.show();
            PaymentResultHolder.getInstance().markSucceeded();
        }
    }

    /**
     * True only when the stored result has a non-empty couponAmount and the holder says the coupon
     * is not used yet.
     */
    private boolean hasCouponToShow(PaymentResultHolder resultHolder) {
        PaymentResult payResult = resultHolder.getPaymentResult();
        return payResult != null && payResult.extension != null
                && StringUtils.isNotEmpty(payResult.extension.couponAmount)
                && !resultHolder.isCouponUsed();
    }

    protected void finishWithResult() {
        // onPayCompleted runs before the holder is reset, so subclasses still see the result
        // state. The code and intent passed to setResult are read after reset().
        onPayCompleted();
        PaymentResultHolder resultHolder = PaymentResultHolder.getInstance();
        resultHolder.reset();
        String resultData = resultHolder.getResultIntent().getStringExtra("result");
        WalletLog.log(String.format(Locale.ENGLISH, "resultCode: %d, resultData: %s", resultHolder.getResultCode(), resultData));
        setResult(resultHolder.getResultCode(), resultHolder.getResultIntent());
        finish();
    }

    protected void closeOnError(String errorCode, String errorMsg) {
        // Stores the error in the holder before finishing, so the result the holder produces
        // carries it.
        PaymentResultHolder.getInstance().setError(errorCode, errorMsg);
        reportAndFinish(errorCode, errorMsg, true);
    }

    protected void reportAndFinish(String errorCode, String errorMsg, boolean needFinish) {
        // finish only schedules destruction, so the tracking call after it still runs.
        if (needFinish) {
            finish();
        }
        PaymentTrackHelper.trackResult(errorCode, errorMsg);
    }

    /**
     * Returns a new empty map each call, so callers can add entries. Subclasses override it to add
     * popup tracking fields.
     */
    public Map<String, String> getExtraTrackValues() {
        return new HashMap<>();
    }

    private void showPayFailure(String errorMessage) {
        PaymentLogger.logPayWayError(submitPayWay.getPayWayType(), errorMessage);
        // A null or empty message falls back to the generic pay_fail text.
        String msg = HttpStringUtils.isEmpty(errorMessage) ? getString(R.string.pay_fail) : errorMessage;
        showToast(msg);
    }

    private void showPayFailureAndFinish(String errorMessage) {
        PaymentLogger.logPayWayError(submitPayWay.getPayWayType(), errorMessage);
        String toast = HttpStringUtils.isEmpty(errorMessage) ? getString(R.string.pay_fail) : errorMessage;
        // Tracks without finishing, then the toast helper finishes. The raw message, which may be
        // empty, is tracked while the toast shows the fallback text.
        reportAndFinish(null, errorMessage, false);
        showToastThenFinish(toast);
    }

    /**
     * Used after PROCESS. Success shows any coupon dialog and then the guide with the success
     * title. Failure follows the usual toast and close rules. A pending status shows the polling
     * dialog with the guide on top under the in-progress title, passing showResult=true so
     * declining does not finish. Errors show only the pending dialog.
     */
    private void queryPayResultAndShowGuide(final PaymentResult result, final NoPswPayGuide guide) {
        showProgressDialog();
        PaymentResultHolder.getInstance().reset();
        HttpCallback<WalletOrderStatus> callback = new HttpCallback<WalletOrderStatus>() {
            @Override
            public void onSuccess(WalletOrderStatus status) {
                handleStatus(status);
            }

            private void handleStatus(WalletOrderStatus status) {
                dismissProgressDialog();
                if (status.isSuccess()) {
                    PaymentResultHolder resultHolder = PaymentResultHolder.getInstance();
                    boolean hasCoupon = hasCouponToShow(resultHolder);
                    if (hasCoupon) {
                        showPayResultDialog(resultHolder.getPaymentResult());
                    }
                    showNoPwdGuideDialog(result, guide, hasCoupon, getString(R.string.pay_success_msg));
                } else if (status.isFail()) {
                    PaymentResultHolder.getInstance().setErrorMessage(status.errorMessage);
                    if (CashierDataStore.get(getContext()).isShowErrorToast()) {
                        showPayFailure(status.errorMessage);
                    }

                    if (closeOnFailure) {
                        reportAndFinish(status.status, status.errorMessage, true);
                    }
                } else {
                    showPayPendingDialog();
                    showNoPwdGuideDialog(result, guide, true, getString(R.string.pay_progress_msg));
                }
            }

            @Override
            public void onFail(String errorCode, String errorMessage) {
                PaymentLogger.logEventError("query_pay_result", errorMessage);
                dismissProgressDialog();
                showPayPendingDialog();
            }

            @Override
            public void onIntercepted(String errorCode) {
                PaymentLogger.logEventError("query_pay_result", errorCode);
                dismissProgressDialog();
                showPayPendingDialog();
            }
        };
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                queryPayResult(callback);
            }
        }, TIME_BETWEEN_QUERY_ORDER_STATE);
    }

    /**
     * The general follow-up after a channel returns. Success finishes, failure toasts and may
     * close, and a pending status or any error goes to the polling pending dialog.
     */
    protected void queryPayResultAndFinish() {
        showProgressDialog();
        PaymentResultHolder.getInstance().reset();
        HttpCallback<WalletOrderStatus> callback = new HttpCallback<WalletOrderStatus>() {
            @Override
            public void onSuccess(WalletOrderStatus result) {
                handleStatus(result);
            }

            private void handleStatus(WalletOrderStatus status) {
                dismissProgressDialog();
                if (status.isSuccess()) {
                    finishWithSuccess();
                } else if (status.isFail()) {
                    PaymentResultHolder.getInstance().setErrorMessage(status.errorMessage);
                    if (CashierDataStore.get(getContext()).isShowErrorToast()) {
                        showPayFailure(status.errorMessage);
                    }
                    if (closeOnFailure) {
                        reportAndFinish(status.status, status.errorMessage, true);
                    }
                } else {
                    showPayPendingDialog();
                }
            }

            @Override
            public void onFail(String errorCode, String errorMessage) {
                PaymentLogger.logEventError("query_pay_result", errorMessage);
                dismissProgressDialog();
                showPayPendingDialog();
            }

            @Override
            public void onIntercepted(String errorCode) {
                PaymentLogger.logEventError("query_pay_result", errorCode);
                dismissProgressDialog();
                showPayPendingDialog();
            }
        };
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                queryPayResult(callback);
            }
        }, TIME_BETWEEN_QUERY_ORDER_STATE);
    }

    /**
     * Used after SDK success callbacks, the YSF result and the "completed" button. Success may
     * offer the third-party guide as in queryPayStatus, but failures are handled first, and a
     * pending status or an error goes to the polling dialog instead of the confirm question.
     */
    protected void queryPayResultForNoPwd() {
        showProgressDialog();
        PaymentResultHolder.getInstance().reset();
        HttpCallback<WalletOrderStatus> callback = new HttpCallback<WalletOrderStatus>() {
            @Override
            public void onSuccess(WalletOrderStatus result) {
                handleStatus(result);
            }

            private void handleStatus(WalletOrderStatus status) {
                dismissProgressDialog();
                if (status.isFail()) {
                    PaymentResultHolder.getInstance().setErrorMessage(status.errorMessage);
                    if (CashierDataStore.get(getContext()).isShowErrorToast()) {
                        showPayFailure(status.errorMessage);
                    }
                    if (closeOnFailure) {
                        reportAndFinish(status.status, status.errorMessage, true);
                    }
                    return;
                }
                if (status.isSuccess()) {
                    boolean hasNoPwdGuide = false;
                    NoPswPayGuide noPswPayGuide = NoPwdPayGuideSingleton.INSTANCE.showIn3rtPay();
                    if (noPswPayGuide != null && noPswPayGuide.payWayList != null) {
                        hasNoPwdGuide = noPswPayGuide.payWayList.contains(submitPayWay.payWayCode);
                    }
                    if (!hasNoPwdGuide || NoPwdPayGuideSingleton.INSTANCE.guideShown()) {
                        finishWithSuccess();
                    } else {
                        showNoPwdPayGuideDialog(submitPayWay.payWayCode, noPswPayGuide, new GuideCallback() {
                            @Override
                            void onGuideResult(int resultCode) {
                                if (resultCode == RESULT_NOPWD_OPEN) {
                                    appNoPwdPay(submitPayWay.payWayCode);
                                } else {
                                    finishWithSuccess();
                                }
                            }
                        });
                    }
                    return;
                }
                showPayPendingDialog();
            }

            @Override
            public void onFail(String errorCode, String errorMessage) {
                PaymentLogger.logEventError("query_pay_result", errorMessage);
                dismissProgressDialog();
                showPayPendingDialog();
            }

            @Override
            public void onIntercepted(String errorCode) {
                PaymentLogger.logEventError("query_pay_result", errorCode);
                dismissProgressDialog();
                showPayPendingDialog();
            }
        };
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                queryPayResult(callback);
            }
        }, TIME_BETWEEN_QUERY_ORDER_STATE);
    }

    /**
     * Asks the pay service for a password voucher id. A non-empty id enables no-password pay for
     * this pay way. finishWithSuccess runs either way.
     */
    private void appNoPwdPay(final String payWayCode) {
        new PayServiceInvoker(this).invoke(this, new InvokeCallback<String>() {
            @Override
            public void onResult(Invoke<?, String> invoke, String pwdVoucherId) {
                handleInvokeResult(invoke, pwdVoucherId);
            }

            private void handleInvokeResult(Invoke<?, String> invoke, String pwdVoucherId) {
                if (!TextUtils.isEmpty(pwdVoucherId)) {
                    NoPwdPayGuideSingleton.INSTANCE.appNoPwdPayByPwdId(payWayCode, pwdVoucherId);
                }
                finishWithSuccess();
            }
        });
    }

    protected void queryPayResult(HttpCallback<WalletOrderStatus> callback) {
        PaymentLogger.logEvent("query_pay_result");
        // instOrderNo comes from the stored result when it has an extension, and is null
        // otherwise. executeQueryTask then sets the trade type.
        PaymentResult paymentResult = PaymentResultHolder.getInstance().getPaymentResult();
        String instOrderNo = null;
        if (paymentResult != null && paymentResult.extension != null) {
            instOrderNo = paymentResult.extension.instOrderNo;
        }
        QueryPayResultTask paymentTask = new QueryPayResultTask(
                getContext(),
                CashierDataStore.get(getContext()).getTradeVoucherNo(),
                instOrderNo,
                callback);
        executeQueryTask(paymentTask);
    }

    /**
     * Dismissing ends the activity only with closeOnFailure. Confirming tracks, resets the holder
     * and finishes with the current result. Polling starts only when the dialog is actually shown.
     */
    protected void showPayPendingDialog() {
        payResultDialog = new PayResultDialog(this, PaymentResultHolder.getInstance()
                .getPaymentResult(), new PayResultDialog.Listener() {

            @Override
            public void onDismiss() {
                if (closeOnFailure) {
                    reportAndFinish(null, null, true);
                }
            }

            @Override
            public void onConfirm() {
                Tracker.trackTitledClick("点击支付完成", "wallet_payment_finish",
                        "click_pay_finish_confirm",
                        PaymentTrackHelper.buildTrackMap(CashierDataStore.get(BaseCashierConsoleActivity.this).getTradeInfo()));
                PaymentResultHolder.getInstance().reset();
                finishWithResult();
            }
        });
        if (!isFinishing()) {
            payResultDialog.show();
            scheduleQueryPayResult();
        }
    }

    /**
     * Polls every 3000 ms while the dialog allows retries. A success or failure status updates the
     * dialog and stops the loop. A pending status or an error updates the pending state and
     * schedules the next poll.
     */
    protected void scheduleQueryPayResult() {
        queryPayResultTask = new Runnable() {
            @Override
            public void run() {
                PaymentLogger.logEvent("query_pay_result");
                // begin the task to query order state
                PaymentResult paymentResult = PaymentResultHolder.getInstance().getPaymentResult();
                String instOrderNo = null;
                if (paymentResult != null && paymentResult.extension != null) {
                    instOrderNo = paymentResult.extension.instOrderNo;
                }
                QueryPayResultTask queryPayResultTask = new QueryPayResultTask(
                        getContext(),
                        CashierDataStore.get(getContext()).getTradeVoucherNo(),
                        instOrderNo,
                        new HttpCallback<WalletOrderStatus>() {

                            @Override
                            public void onSuccess(WalletOrderStatus result) {
                                handleStatus(result);
                            }

                            private void handleStatus(WalletOrderStatus status) {
                                if (status.isSuccess()) {
                                    payResultDialog.showSuccess();
                                } else if (status.isFail()) {
                                    PaymentResultHolder.getInstance().setErrorMessage(status.errorMessage);
                                    payResultDialog.showFail(status.errorMessage);
                                } else if (payResultDialog.canRetry()) {
                                    payResultDialog.updatePendingState();
                                    scheduleQueryPayResult();
                                }
                            }

                            @Override
                            public void onFail(String errorCode, String errorMessage) {
                                if (payResultDialog.canRetry()) {
                                    payResultDialog.updatePendingState();
                                    scheduleQueryPayResult();
                                }
                            }

                            @Override
                            public void onIntercepted(String errorCode) {
                                if (payResultDialog.canRetry()) {
                                    payResultDialog.updatePendingState();
                                    scheduleQueryPayResult();
                                }
                            }
                        });
                executeQueryTask(queryPayResultTask);
            }
        };
        // Each schedule replaces the stored runnable, so onDestroy removes the one still waiting.
        ThreadUtils.postDelayed(queryPayResultTask, 3000L);
    }

    private void executeQueryTask(QueryPayResultTask queryPayResultTask) {
        // The trade type is "deposit" when the launching intent carries recharge_params, and
        // "trade" otherwise.
        Intent intent = getIntent();
        if (intent.hasExtra("recharge_params")) {
            queryPayResultTask.setTradeType("deposit");
        } else {
            queryPayResultTask.setTradeType("trade");
        }
        queryPayResultTask.execute();
    }

    // free resources
    @Override
    protected void onDestroy() {
        // Releases the channel helpers and removes the waiting poll before the base class tears
        // down.
        ccbPayHelper.release();
        if (weiXinPay != null) {
            weiXinPay.release();
        }
        if (queryPayResultTask != null) {
            ThreadUtils.removeCallbacks(queryPayResultTask);
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Pages that gather what a resubmit needs. 2001 has no named constant here. Any result
            // other than RESULT_OK closes only with closeOnFailure.
            case 2001:
            case REQ_WEB:
            case REQ_FIND_PASSWORD:
            case REQ_MODIFY_MOBILE:
            case REQ_SET_PASSWORD:
            case REQ_SUPPLEMENT_THREE_ELEM_INFO:
                if (resultCode == RESULT_OK) {
                    // A signed card order comes back as authOrderNo, which the resubmit carries.
                    if (data != null && data.hasExtra("authOrderNo") && submitPayWay.properties != null) {
                        submitPayWay.properties.authOrderNo = data.getStringExtra("authOrderNo");
                    }
                    // Resubmits at once if the request still holds a password or voucher, and asks
                    // again otherwise.
                    checkPayPrerequisites();
                } else if (closeOnFailure) {
                    closeOnError(null, null);
                }
                break;
            // SMS page result. Success polls. UROVO_NOTIFY_FAIL closes regardless of
            // closeOnFailure. A non-blank message is shown, and also closes with closeOnFailure.
            // With no data, nothing happens.
            case 2002:
                if (resultCode == RESULT_OK) {
                    queryPayResultAndFinish();
                    break;
                }
                if (data != null) {
                    String errorCode = data.getStringExtra("code");
                    if (ErrorCode.UROVO_NOTIFY_FAIL.is(errorCode)) {
                        closeOnError(null, null);
                        break;
                    }
                    String errorMessage = data.getStringExtra("msg");
                    if (submitPayWay != null && HttpStringUtils.isNotBlank(errorMessage)) {
                        if (closeOnFailure) {
                            showPayFailureAndFinish(errorMessage);
                        } else {
                            showPayFailure(errorMessage);
                        }
                    } else if (closeOnFailure) {
                        closeOnError(null, null);
                    }
                }
                break;
            case REQ_SUPPLEMENT_CC_INFO:
                if (resultCode == RESULT_OK) {
                    finishWithSuccess();
                }
                break;
            // Finishes whatever the fingerprint-setup page returned.
            case REQ_OPEN_FINGERPRINT_PAY_THEN_FINISH:
                finishWithResult();
                break;
            // Wallet verification finished, so live detection starts with the uid and member id
            // from the user store.
            case REQ_OPEN_WALLET_AUTH:
                if (resultCode == RESULT_OK) {
                    UserInfoStore store = UserInfoStore.getInstance(AppContextHolder.get());
                    startLiveDetection(new QueryNeedFaceCheckTask.NeedFaceCheckResult(store.getUid(), store.getMemberId()));
                }
                break;
            case REQ_OPEN_AUTHENTICATION:
            case REQ_OPEN_THREE_ELEM_AUTH:
            // All three pass REQ_OPEN_CC_AUTHENTICATION. handleAuthResult only compares it with
            // REQ_OPEN_CHANGE_MOBILE, so the value just skips the phone-success mark.
            case REQ_OPEN_CC_AUTHENTICATION:
                if (resultCode == RESULT_OK) {
                    handleAuthResult(data, REQ_OPEN_CC_AUTHENTICATION);
                }
                break;
            case REQ_OPEN_CHANGE_MOBILE:
                if (resultCode == RESULT_OK) {
                    handleAuthResult(data, REQ_OPEN_CHANGE_MOBILE);
                } else if (closeOnFailure) {
                    closeOnError(null, null);
                }
                break;
            case REQ_CAPTURE_MSG_YSF:
                Ymmlog.e("BaseCashierConsoleActivity", "CODE_MOBILE_YSF");
                // Missing data returns with no state change and no status query.
                if (data == null) {
                    return;
                }
                // 0: success, 1: cancel, otherwise failure
                int code = data.getIntExtra("code", 1);
                // The default of 1 means a missing code extra counts as a cancel.
                if (code == 0) {
                    PaymentResultHolder.getInstance().reset();
                    queryPayResultForNoPwd();
                } else if (code == 1) {
                    PaymentResultHolder.getInstance().setCancelled();
                } else {
                    String reason = data.getStringExtra("reason");
                    PaymentResultHolder.getInstance().setErrorMessage(reason);
                    showPayFailure("" + reason);
                }
                break;
            default:
                break;
        }
    }

    /**
     * A null pay way needs no check. A local bank with a selected option takes the flag from that
     * option's clone.
     */
    protected boolean needFaceCheck(PayWay payWay) {
        if (payWay == null) {
            return false;
        }
        if (PayWay.isLocalBank(payWay) && payWay.selectedOptions != null) {
            return payWay.selectedOptions.payWayClone.needFaceCheck;
        }
        return payWay.needFaceCheck;
    }

    /**
     * True when the code is not yet in FaceCheckRecords. It uses the selected option's code
     * whenever options exist, for any pay way type.
     */
    protected boolean needFaceCheckRecord(PayWay payWay) {
        if (payWay.selectedOptions != null) {
            return !FaceCheckRecords.getInstance().contains(payWay.selectedOptions.payWayClone.payWayCode);
        }
        return !FaceCheckRecords.getInstance().contains(payWay.payWayCode);
    }

    /**
     * Asks the server whether a face check is needed for this scene and pay way. Success goes to
     * onFaceCheckResult, which is empty here. A liveness-unauthorized error offers wallet
     * verification, whose RESULT_OK starts live detection. Other errors become a toast.
     */
    protected void queryNeedFaceCheck(final FaceCheckScene scene, final PayWay payWay) {
        showProgressDialog();
        final UserInfoStore userInfoStore = UserInfoStore.getInstance(AppContextHolder.get());
        final CashierDataStore cashierDataStore = CashierDataStore.get(AppContextHolder.get());
        String paywayCode = (PayWay.isLocalBank(payWay) ? payWay.selectedOptions.payWayClone : payWay).payWayCode;
        new QueryNeedFaceCheckTask(this, userInfoStore.getUid(), cashierDataStore.getOrderId(),
                String.valueOf(scene.getCode()),
                paywayCode,
                cashierDataStore.getOuterTradeNo(),
                String.valueOf(cashierDataStore.getOrderType()),
                new HttpCallback<QueryNeedFaceCheckTask.NeedFaceCheckResult>() {
                    @Override
                    public void onSuccess(QueryNeedFaceCheckTask.NeedFaceCheckResult response) {
                        dismissProgressDialog();
                        onFaceCheckResult(response);
                    }

                    @Override
                    public void onFail(String errorCode, String errorMessage) {
                        dismissProgressDialog();
                        if (UnauthAlertDialog.isLivenessNoAuth(errorCode)) {
                            UnauthAlertDialog.showUnauthAlert(getContext(), errorMessage,
                                    getPageAlias(), confirmed -> onUnauthConfirmed(confirmed));
                        } else {
                            showToast(errorMessage);
                        }
                    }

                    private void onUnauthConfirmed(Boolean confirmed) {
                        if (confirmed) {
                            WalletRouter.handleCommand(BaseCashierConsoleActivity.this, "ymm://wallet/wallet_auth", REQ_OPEN_WALLET_AUTH);
                        }
                    }

                    @Override
                    public void onIntercepted(String errorCode) {
                        dismissProgressDialog();
                    }
                }).execute();
    }

    protected void onFaceCheckResult(QueryNeedFaceCheckTask.NeedFaceCheckResult response) {
    }

    /**
     * The page reports under REQ_OPEN_LIVE_CHECK_FACE_NO_PWD, which onActivityResult here does not
     * handle.
     */
    protected void startLiveDetection(QueryNeedFaceCheckTask.NeedFaceCheckResult task) {
        LiveDetectionGuideActivity.start(this, task, REQ_OPEN_LIVE_CHECK_FACE_NO_PWD);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only when a request exists, and read back in onCreate.
        if (this.submitPayWay != null) {
            outState.putString(SAVED_SUBMIT_PAY_WAY, HttpJsonUtils.toJson(this.submitPayWay));
        }
    }

    /**
     * Reads a JSON "params" extra. Code 0 copies any non-empty authOrderNo, authCode, validDate
     * and cvv onto properties and resubmits. Code 1 is silent. Other codes show the reason if
     * present. An empty params value returns early, and a missing code key ends in a printed
     * JSONException.
     */
    private void handleAuthResult(Intent data, int requestCode) {
        JSONObject json;
        try {
            String params = data.getStringExtra("params");
            if (TextUtils.isEmpty(params)) {
                return;
            }
            json = new JSONObject(params);
            int code = json.getInt("code");
            if (code == 0) { // 认证成功
                if (requestCode == REQ_OPEN_CHANGE_MOBILE) {
                    ModifyReservedPhoneSuc.INSTANCE.setSuc();
                }
                JSONObject authData = json.optJSONObject("data");
                if (authData != null) {
                    String authOrderNo = authData.optString("authOrderNo");
                    String authCode = authData.optString("authCode");
                    String validDate = authData.optString("validDate");
                    String cvv = authData.optString("cvv");
                    if (!TextUtils.isEmpty(authOrderNo)) {
                        submitPayWay.properties.authOrderNo = authOrderNo;
                    }
                    if (!TextUtils.isEmpty(authCode)) {
                        submitPayWay.properties.authCode = authCode;
                    }
                    if (!TextUtils.isEmpty(validDate)) {
                        submitPayWay.properties.validDate = validDate;
                    }
                    if (!TextUtils.isEmpty(cvv)) {
                        submitPayWay.properties.cvv = cvv;
                    }
                }
                checkPayPrerequisites();
            } else if (code != 1) {
                String reason = json.optString("reason");
                if (!TextUtils.isEmpty(reason)) {
                    showPayFailure(reason);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches a token first, and only success goes on to launch the mini program. Failures log and
     * track but show nothing and leave the activity open.
     */
    private void startWxMiniProgram(final String payWayCode, final PaymentResult.Extension extension) {
        showProgressDialog();
        new WxMiniProgramTokenTask(this, new HttpCallback<WxMiniProgramToken>() {
            @Override
            public void onSuccess(WxMiniProgramToken response) {
                dismissProgressDialog();
                PaymentResultLogger.logWxAppletResult("suc");
                startWeiXinPay(payWayCode, extension, response.token);
            }

            @Override
            public void onFail(String errorCode, String errorMessage) {
                dismissProgressDialog();
                EventBuilder.newTracker()
                        .event("Weixin")
                        .param("outerTradeNo", CashierDataStore.get(getContext()).getOuterTradeNo())
                        .param("errCode", errorCode).param("errMsg", errorMessage)
                        .param("TAG", "Cashier_StarWxApplet")
                        .send();
                PaymentResultLogger.logWxAppletResult("false");
            }

            @Override
            public void onIntercepted(String errorCode) {
                dismissProgressDialog();
                EventBuilder.newTracker()
                        .event("Weixin")
                        .param("outerTradeNo", CashierDataStore.get(getContext()).getOuterTradeNo())
                        .param("errCode", errorCode)
                        .param("errMsg", "Intercepted")
                        .param("TAG", "Cashier_StarWxApplet")
                        .send();
                PaymentResultLogger.logWxAppletResult("false");
            }
        }).execute();
    }

    private void startWeiXinPay(String payWayCode, PaymentResult.Extension extension, String token) {
        // Replaces weiXinPay, so onResume's missing-result check also covers the mini-program
        // path. The store's extra param is passed as the verification value.
        weiXinPay = WeiXin.create(this, new PayWayCallback());
        String wxVerification = CashierDataStore.get(this).getExtraParam();
        weiXinPay.launchMiniProgram(payWayCode, extension, token, wxVerification);
    }

    /**
     * Hook for subclasses, run by finishWithResult before the holder is reset.
     */
    public void onPayCompleted() {
    }

    /**
     * Shared listener for SDK channels. Cancel only records and tracks. Success clears the holder,
     * tracks and queries through queryPayResultForNoPwd. Failure records and shows a toast without
     * closing.
     */
    public class PayWayCallback implements PayWayListener {
        @Override
        public void onStart(PayWayType payWayType) {
        }

        @Override
        public void onCancel(PayWayType payWayType) {
            PaymentResultHolder.getInstance().setCancelled();
            PaymentTrackHelper.trackPayWayCancel(payWayType);
        }

        @Override
        public void onSuccess(PayWayType payWayType) {
            PaymentResultHolder.getInstance().reset();
            PaymentTrackHelper.trackPayWaySuccess(payWayType);
            queryPayResultForNoPwd();
        }

        @Override
        public void onFail(PayWayType payWayType, String errorCode, String errorMessage) {
            PaymentResultHolder.getInstance().setErrorMessage(errorMessage);
            PaymentTrackHelper.trackPayWayFail(payWayType, errorCode, errorMessage);
            showPayFailure(errorMessage);
        }
    }

    private static final String LOG_TAG = "Wallet.Log";

    private static final String SAVED_SUBMIT_PAY_WAY = "savedSubmitPayWay";

    /**
     * Passed to closeOnError when the user closes the password or fingerprint view without
     * entering anything.
     */
    private static final String A_PAY_PASSWORD_DID_NOT_INPUT_PASSWORD = "DID_NOT_INPUT_PASSWORD";

    /**
     * Delay before each one-shot status query. The pending-dialog poll uses its own 3000 ms.
     */
    private static final long TIME_BETWEEN_QUERY_ORDER_STATE = 2000L;

    /**
     * Passed to doUseBiometricPayment when a fingerprint pay way starts biometrics.
     */
    private static final int PAY_FINGERPRINT_PAYMENT = 1;

    // results passed to GuideCallback
    private static final int RESULT_NOPWD_NONE = 0;
    private static final int RESULT_NOPWD_CLOSE = 1;
    private static final int RESULT_NOPWD_OPEN = 2;

    /**
     * Request codes for activities and routed commands. They must stay distinct from each other
     * and from the literals 2001 and 2002 used in onActivityResult.
     */
    private static final int REQ_WEB = 2004;
    private static final int REQ_FIND_PASSWORD = 2005;
    private static final int REQ_MODIFY_MOBILE = 2006;
    private static final int REQ_SUPPLEMENT_CC_INFO = 2007;
    private static final int REQ_SET_PASSWORD = 2009;
    private static final int REQ_OPEN_LIVE_CHECK_FACE_NO_PWD = 2011;
    private static final int REQ_SUPPLEMENT_THREE_ELEM_INFO = 2012;
    private static final int REQ_OPEN_FINGERPRINT_PAY = 2013;
    private static final int REQ_OPEN_FINGERPRINT_PAY_THEN_FINISH = 2014;
    private static final int REQ_OPEN_WALLET_AUTH = 2015;
    private static final int REQ_OPEN_AUTHENTICATION = 2016;
    private static final int REQ_OPEN_THREE_ELEM_AUTH = 2017;
    private static final int REQ_OPEN_CC_AUTHENTICATION = 2018;
    private static final int REQ_OPEN_CHANGE_MOBILE = 2020;
    private static final int REQ_CAPTURE_MSG_YSF = 2021;
}
