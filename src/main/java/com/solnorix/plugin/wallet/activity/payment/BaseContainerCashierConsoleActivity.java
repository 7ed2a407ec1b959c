/*
 * Runs a cashier payment for one selected pay way. updatePayWay stores the way and submits it.
 * submitPayWay then clones the stored SubmitInfo, adds coupon and combination-coupon data, and
 * hands both to a new PaymentFlow. The flow's three callbacks show progress, dismiss it, and
 * report errors. The two providers built in the constructor call back into this activity's
 * package-private methods to resubmit, change the card's mobile number, finish, or query status.
 * selectedPayWay, paymentFlow, payFinishDialog and queryRunnable are shared across these paths,
 * and selectedPayWay is saved and restored as JSON across activity recreation.
 */
package com.solnorix.plugin.wallet.activity.payment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.ArrayMap;

import com.google.gson.JsonArray;
import com.hcb.wallet.http.callback.HttpCallback;
import com.hcb.wallet.http.util.JsonUtils;
import com.hcb.wallet.http.util.StringChecker;
import com.hcb.wallet.http.util.ThreadUtils;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.activity.payment.action.ModifyCardMobileAction;
import com.solnorix.plugin.wallet.activity.payment.flow.ActionHandlers;
import com.solnorix.plugin.wallet.activity.payment.flow.PayError;
import com.solnorix.plugin.wallet.activity.payment.flow.PaymentFlow;
import com.solnorix.plugin.wallet.activity.payment.log.PaymentLogger;
import com.solnorix.plugin.wallet.activity.payment.log.PaymentTrackHelper;
import com.solnorix.plugin.wallet.activity.result.PaymentResultHolder;
import com.solnorix.plugin.wallet.tracking.AnalyticsTracker;
import com.solnorix.plugin.wallet.base.BaseContainerActivity;
import com.solnorix.plugin.wallet.data.CashierDataStore;
import com.solnorix.plugin.wallet.dialog.NoPwdGuideDialog;
import com.solnorix.plugin.wallet.dialog.PayResultDialog;
import com.solnorix.plugin.wallet.dialog.TwoButtonDialog;
import com.solnorix.plugin.wallet.entity.CardFourElementsInfo;
import com.solnorix.plugin.wallet.entity.NoPswPayGuide;
import com.solnorix.plugin.wallet.entity.PaymentResult;
import com.solnorix.plugin.wallet.entity.SubmitCoupon;
import com.solnorix.plugin.wallet.entity.SubmitInfo;
import com.solnorix.plugin.wallet.entity.SubmitPayWay;
import com.solnorix.plugin.wallet.http.ErrorCode;
import com.solnorix.plugin.wallet.logging.EventBuilder;
import com.solnorix.plugin.wallet.task.GuideMarkTask;
import com.solnorix.plugin.wallet.task.QueryPayResultTask;
import com.solnorix.plugin.wallet.type.WalletOrderStatus;
import com.solnorix.plugin.wallet.utils.WalletLog;
import com.solnorix.utils.AppHolder;
import com.solnorix.utils.text.StringUtils;
import com.lorvonix.lib.commonbusiness.ymmbase.invoke.Invoke;
import com.lorvonix.lib.commonbusiness.ymmbase.invoke.InvokeCallback;

import java.util.Locale;
import java.util.Map;

/**
 * Base cashier screen. It builds a PaymentFlow for the chosen pay way and registers the success
 * and verification handlers. Depending on the result, it finishes with a result, shows a coupon
 * dialog, or polls order status behind a PayResultDialog.
 */
public class BaseContainerCashierConsoleActivity extends BaseContainerActivity {

    /**
     * Built in the constructor with this activity and registered unchanged on every PaymentFlow
     * that startPaymentFlow creates.
     */
    private final ActionHandlers.ResultActions successActionProvider;
    private final ActionHandlers.VerifyActions authActionProvider;

    /**
     * Assigned only by showPayFinishDialog. The polling callbacks dereference it, so
     * schedulePayPolling must run after that assignment.
     */
    protected PayResultDialog payFinishDialog;
    /**
     * Package-private so that AuthActionProvider can read it. Set by updatePayWay or restored in
     * onCreate, and read by checkNoPwdGuide and showPayFailure.
     */
    SubmitPayWay selectedPayWay;
    /**
     * Replaced on every submitPayWay call. dispatchPayWay resubmits on whichever flow is stored
     * here.
     */
    private PaymentFlow paymentFlow;
    /**
     * Holds only the most recently posted polling runnable, because each re-arm overwrites it.
     */
    private Runnable queryRunnable;


    public BaseContainerCashierConsoleActivity() {
        successActionProvider = new SuccessActionProvider(this);
        authActionProvider = new AuthActionProvider(this);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Bundle is non-null only when the activity is recreated. The key must match the one
        // written in onSaveInstanceState.
        if (savedInstanceState != null) {
            selectedPayWay = JsonUtils.fromJson(savedInstanceState.getString("savedSubmitPayWay"), SubmitPayWay.class);
        }
    }

    @Override protected void onResume() {
        super.onResume();
    }

    protected String getPageAlias() {
        return getContentPageName();
    }

    /**
     * The main entry point: it stores the pay way and submits it at once, building a fresh
     * PaymentFlow each time.
     */
    public void updatePayWay(SubmitPayWay selectedPayWay) {
        this.selectedPayWay = selectedPayWay;
        submitSelectedPayWay();
    }

    private void submitSelectedPayWay() {
        // With no pay way chosen, the user only sees the pay_fail toast and no flow is created.
        if (selectedPayWay == null) {
            showToast(R.string.pay_fail);
        } else {
            submitPayWay(selectedPayWay);
        }
    }

    /**
     * Reuses the current flow and its SubmitInfo, whereas submitSelectedPayWay rebuilds both from
     * the data store.
     */
    void dispatchPayWay(SubmitPayWay payWay) {
        paymentFlow.resubmit(this, payWay);
    }

    private void submitPayWay(SubmitPayWay payWay) {
        PaymentLogger.logPayWay(payWay.getPayWayType());
        CashierDataStore dataCenter = CashierDataStore.getInstance(AppHolder.getContext());
        SubmitInfo submitInfo;
        try {
            // The coupon and tradeCouponList edits below go onto the object returned by clone, not
            // onto the one getSubmitInfo returns. On clone failure the method shows a toast,
            // reports the failure with an empty code, and returns before the progress dialog
            // opens, so nothing needs dismissing.
            submitInfo = (SubmitInfo) dataCenter.getSubmitInfo().clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            showPayFailure(e.getMessage());
            reportPayFailed("", e.getMessage());
            return;
        }

        // Shown again in trackPaySubmit. It is hidden by dismissOnPayFailed, or later by the
        // status-query callbacks.
        showProgressDialog();

        // 是否选中了优惠券
        if (dataCenter.hasCoupon()) {
            // When hasCoupon is true but getCoupon returns null, couponId stays null while the
            // coupon number, amount and type are still sent.
            String couponId = null;
            if (dataCenter.getCoupon() != null) {
                couponId = dataCenter.getCoupon().pid;
            }
            submitInfo.selectedCoupon = new SubmitCoupon(
                    dataCenter.getCouponNo(), couponId, dataCenter.getCouponAmount(), dataCenter.getCouponType());
        }

        // Applies only to balance-combination ways that carry the key. A JSON null, whose toString
        // is "null", becomes an empty array, because Gson's getAsJsonArray throws on a non-array.
        // For example, {"combinationTradeCouponList": null} yields tradeCouponList [].
        if (payWay.balanceCombination && submitInfo.fields.has("combinationTradeCouponList")) {
            if (submitInfo.fields.get("combinationTradeCouponList").toString().equals("null")) {
                submitInfo.fields.add("tradeCouponList", new JsonArray());
            } else {
                submitInfo.fields.add("tradeCouponList", submitInfo.fields.get("combinationTradeCouponList").getAsJsonArray());
            }
        }

        // Copies channel exclusions and the business parameters into properties. Auth actions
        // later receive this same properties object from the pay way.
        if (payWay.properties != null) {
            payWay.properties.disablePayChannels = payWay.disablePayChannels;
            payWay.properties.businessParam = dataCenter.getBusinessParam();
        }

        startPaymentFlow(submitInfo, payWay);
    }

    private void startPaymentFlow(SubmitInfo submitInfo, SubmitPayWay payWay) {
        // The error lambda captures this payWay, so logging names the way that was submitted even
        // if selectedPayWay changes later.
        paymentFlow = new PaymentFlow(submitInfo, this::trackPaySubmit, this::dismissOnPayFailed, error -> this.handlePayResultAction(payWay, error));
        // setHandlers returns the flow, which lets start run on the same instance with both
        // providers registered.
        paymentFlow.setHandlers(new ActionHandlers.Registry()
                .register(successActionProvider, authActionProvider))
                .start(this, payWay);
    }

    private void trackPaySubmit(SubmitPayWay payWay, SubmitInfo submitInfo) {
        // Stores the pay way name and SubmitInfo source in the shared holder, so later result
        // handling can read them.
        PaymentResultHolder.getInstance().setPayWayName(payWay.getPayWayType().name());
        PaymentResultHolder.getInstance().setSourceOfSubmitInfo(submitInfo.getSourceOfSubmitInfo());
        showProgressDialog();
    }

    /**
     * errorMsg is unused here. Messages are shown and reported in handlePayResultAction.
     */
    private void dismissOnPayFailed(String errorMsg) {
        dismissProgressDialog();
    }

    private void handlePayResultAction(SubmitPayWay payWay, PayError result) {
        PaymentResultHolder.getInstance().setErrorMessage(result.getMessage());
        showErrorToast(result.getCode(), result.getMessage());
        reportPayFailed(result.getCode(), result.getMessage());
        // 统计
        PaymentLogger.logPayWayError(payWay.getPayWayType(), result.getMessage());
    }

    /**
     * Subclasses may override this to use errorCode. The default shows only the message.
     */
    protected void showErrorToast(String errorCode, String errorMsg) {
        showToast(errorMsg);
    }

    private void reportPayFailed(String errorCode, String errorMsg) {
        // Password errors return early, so they are never sent as a CashierPayFailed event.
        if (ErrorCode.PASSWORD_ERROR.is(errorCode)) {
            return;
        }
        EventBuilder.newTracker().event("CashierPayFailed")
                .param("outerTradeNo", CashierDataStore.getInstance(this).getOuterTradeNo())
                .param("errorCode", errorCode)
                .param("errorMsg", errorMsg)
                .send();
    }

    void showBankcardPhoneDialog(PaymentResult result) {
        TwoButtonDialog dialog = new TwoButtonDialog(this, new TwoButtonDialog.Listener() {
            @Override
            public void onCancel() {
                AnalyticsTracker.trackClick("", "wallet_cashier_console", "click_modify_bankcard_mobile_cancel", null);
            }

            @Override
            public void onConfirm() {
                AnalyticsTracker.trackClick("", "wallet_cashier_console", "click_modify_bankcard_mobile", null);
                // actionData from the failed result is parsed into card details at the moment
                // confirm is tapped.
                CardFourElementsInfo cardFourInfo = JsonUtils.fromJson(result.actionData, CardFourElementsInfo.class);
                new ModifyCardMobileAction(cardFourInfo).invoke(BaseContainerCashierConsoleActivity.this, new InvokeCallback<Boolean>() {
                    @Override
                    public void onResult(Invoke<?, Boolean> invoke, Boolean modifyResult) {
                        if (modifyResult) {
                            // Resubmits through a new flow built from selectedPayWay, not through
                            // dispatchPayWay.
                            submitSelectedPayWay();
                        }
                    }
                });
            }
        });

        dialog.setTitle(R.string.bank_card_phone_error);
        dialog.setPositiveText(R.string.to_modify);
        dialog.setNegativeText(R.string.cancel);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                AnalyticsTracker.trackExposure("", "wallet_cashier_console", "exposure_modify_bankcard_mobile", null);
            }
        });

        // Skipped while the activity is finishing, when showing a dialog window would fail.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * The callback receives 0 at once when no dialog is needed. Otherwise the dialog's onSkip
     * passes 1 and onAgree passes 2, while onAgreementClick passes nothing.
     */
    protected void checkNoPwdGuide(final PaymentCallback callback) {
        NoPswPayGuide noPswPayGuide = NoPwdPayGuideSingleton.INSTANCE.showInPaySuccess();

        boolean isInPayWayList = false;
        // A null guide or a null payWayList leaves isInPayWayList false, so the callback gets 0.
        if (noPswPayGuide != null && noPswPayGuide.payWayList != null) {
            isInPayWayList = noPswPayGuide.payWayList.contains(selectedPayWay.payWayCode);
        }
        boolean isShow = NoPwdPayGuideSingleton.INSTANCE.guideShown();

        if (isInPayWayList && !isShow) {
            showNoPwdGuideDialog(selectedPayWay.payWayCode, noPswPayGuide, callback);
        } else {
            callback.callback(0);
        }
    }

    protected void applyNoPwdPay(String payWayCode, String vid) {
        // A null voucher id means there is nothing to apply, and the call does nothing.
        if (vid != null) {
            NoPwdPayGuideSingleton.INSTANCE.applyNoPwdPayByVid(payWayCode, vid);
        }
    }

    protected void showNoPwdGuideDialog(final String payWayCode, final NoPswPayGuide noPswPayGuide, final PaymentCallback callback) {
        final NoPwdGuideDialog dialog = new NoPwdGuideDialog(this, noPswPayGuide, new NoPwdGuideDialog.Listener() {
            @Override public void onSkip(NoPswPayGuide noPswPayGuide) {
                Map<String, String> values = getTrackValues();
                values.put("type", noPswPayGuide.type);
                values.putAll(noPswPayGuide.getUvExtsMap());
                AnalyticsTracker.trackClick("", "wallet_cashier_console", "click_skip_no_pwd", values);
                callback.callback(1);
            }

            @Override public void onAgree(NoPswPayGuide noPswPayGuide) {
                Map<String, String> values = getTrackValues();
                // Agreement is recorded before tracking and before the caller continues with code
                // 2.
                NoPwdPayGuideSingleton.INSTANCE.agree(payWayCode, noPswPayGuide);
                values.put("type", noPswPayGuide.type);
                values.putAll(noPswPayGuide.getUvExtsMap());
                AnalyticsTracker.trackClick("", "wallet_cashier_console", "click_agrees_no_pwd", values);
                callback.callback(2);
            }

            @Override public void onAgreementClick(String name, String url, NoPswPayGuide noPswPayGuide) {
                Map<String, String> values = getTrackValues();
                values.put("name", name);
                values.put("url", url);
                values.put("type", noPswPayGuide.type);
                values.putAll(noPswPayGuide.getUvExtsMap());
                AnalyticsTracker.trackClick("", "wallet_cashier_console", "click_no_pwd_agreement", values);
            }
        });
        dialog.setPageName("");
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override public void onShow(DialogInterface dialog) {
                // The cast holds because this listener is set only on the NoPwdGuideDialog created
                // above.
                NoPwdGuideDialog guideDialog = (NoPwdGuideDialog) dialog;
                Map<String, String> noPwdGuideValues = getTrackValues();
                noPwdGuideValues.put("type", guideDialog.getGuide().type);
                noPwdGuideValues.putAll(guideDialog.getGuide().getUvExtsMap());
                AnalyticsTracker.trackExposure("", "wallet_cashier_console", "exposure_no_pwd", noPwdGuideValues);
                // Marked on show rather than on creation, so a dialog skipped because the activity
                // is finishing is never recorded.
                NoPwdPayGuideSingleton.INSTANCE.setIsShownInDialog();

                GuideMarkTask guideShowTask = new GuideMarkTask(null, guideDialog.getGuide().type, null);
                guideShowTask.execute();
            }
        });

        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * The coupon dialog appears at most once per PaymentResultHolder, and only when the result carries
     * a non-empty couponAmount. Confirm finishes the screen; close leaves it open. The shown flag
     * is set only after show(), so a finishing activity does not mark it. A later call skips the
     * dialog and finishes directly.
     */
    protected void onPaySuccess() {
        // Success is tracked once per call, before the decision between the coupon dialog and
        // finishing directly.
        PaymentTrackHelper.trackResult("success", PaymentTrackHelper.getTrackDetail(CashierDataStore.getInstance(BaseContainerCashierConsoleActivity.this).getTradeInfo()));
        PaymentResultHolder payDataCenter = PaymentResultHolder.getInstance();
        PaymentResult result = payDataCenter.getPaymentResult();
        if (result != null && result.extension != null
                && StringUtils.isNotEmpty(result.extension.couponAmount)
                && !payDataCenter.isCouponUsed()) {
            PayResultDialog dialog = new PayResultDialog(this, PaymentResultHolder.getInstance().getPaymentResult(), new PayResultDialog.Listener() {
                @Override public void onConfirm() {
                    finishWithResult();
                }

                @Override public void onDismiss() {
                    // nothing to do
                }
            });

            if (!isFinishing()) {
                dialog.show();
                payDataCenter.markSucceeded();
            }
        } else {
            finishWithResult();
        }
    }

    /**
     * reset runs first so the code and intent passed to setResult reflect the latest holder
     * state.
     */
    protected void finishWithResult() {
        PaymentResultHolder payDataCenter = PaymentResultHolder.getInstance();
        payDataCenter.reset();
        WalletLog.log(String.format(Locale.ENGLISH, "resultCode: %d, resultData: %s", payDataCenter.getResultCode(), payDataCenter.getResultData().getStringExtra("result")));
        setResult(payDataCenter.getResultCode(), payDataCenter.getResultData());
        finish();
    }

    /**
     * An empty message falls back to the pay_fail string. For example, title "Card" with message
     * "" produces "Card：" followed by that string, using a full-width colon.
     */
    private void showPayFailure(String errorMsg) {
        PaymentLogger.logPayWayError(selectedPayWay.getPayWayType(), errorMsg);
        String error;
        if (StringChecker.isEmpty(errorMsg)) {
            error = getString(R.string.pay_fail);
        } else {
            error = errorMsg;
        }
        showToast(String.format("%s：%s", selectedPayWay.title, error));
    }

    /**
     * The first status query runs 2000 ms after this call. A success status goes to onPaySuccess.
     * A failure status stores the message and shows a toast only if isShowErrorToast. A pending
     * status, a request failure or an interception opens PayResultDialog, which starts polling.
     * This delayed runnable is not kept in queryRunnable, so onDestroy does not remove it.
     */
    protected void queryPayResult() {
        showProgressDialog();
        PaymentResultHolder.getInstance().reset();

        final HttpCallback callback = new HttpCallback() {
            @Override
            public void onSuccess(Object status) {
                handleStatus((WalletOrderStatus) status);
            }

            void handleStatus(WalletOrderStatus status) {
                dismissProgressDialog();
                // Progress is dismissed before branching, so every outcome hides it, including a
                // failure that shows no toast.
                if (status.isSuccess()) {
                    onPaySuccess();
                } else if (status.isFail()) {
                    // 支付失败
                    PaymentResultHolder.getInstance().setErrorMessage(status.errorMessage);
                    if (CashierDataStore.getInstance(getActivity()).isShowErrorToast()) {
                        showPayFailure(status.errorMessage);
                    }
                } else {
                    // 支付结果未知，显示支付完成对话框并轮询
                    showPayFinishDialog();
                }
            }

            @Override
            public void onFail(String errorCode, String errorMessage) {
                PaymentLogger.logFailure("query_pay_result", errorMessage);
                dismissProgressDialog();
                showPayFinishDialog();
            }

            @Override
            public void onIntercepted(String errorMessage) {
                PaymentLogger.logFailure("query_pay_result", errorMessage);
                dismissProgressDialog();
                showPayFinishDialog();
            }
        };

        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                queryPayOrder(callback);
            }
        }, 2000L);
    }

    /**
     * instOrderNo stays null when the holder has no result or no extension. The request otherwise
     * carries the trade voucher number from the data store.
     */
    protected void queryPayOrder(HttpCallback callback) {
        PaymentLogger.logStart("query_pay_result");
        PaymentResult result = PaymentResultHolder.getInstance().getPaymentResult();
        String instOrderNo = null;
        if (result != null && result.extension != null) {
            instOrderNo = result.extension.instOrderNo;
        }
        QueryPayResultTask task = new QueryPayResultTask(getActivity(), CashierDataStore.getInstance(getActivity()).getTradeVoucherNo(), instOrderNo, callback);

        executeQuery(task);
    }

    protected void showPayFinishDialog() {
        payFinishDialog = new PayResultDialog(this, PaymentResultHolder.getInstance().getPaymentResult(), new PayResultDialog.Listener() {
            // finishWithResult resets the holder again after this reset.
            @Override public void onConfirm() {
                AnalyticsTracker.trackClick("点击支付完成", "wallet_payment_finish", "click_pay_finish_confirm", PaymentTrackHelper.buildTrackMap(CashierDataStore.getInstance(BaseContainerCashierConsoleActivity.this).getTradeInfo()));
                PaymentResultHolder.getInstance().reset();
                finishWithResult();
            }

            @Override public void onDismiss() {
                // nothing to do
            }
        });

        // Polling starts only when the dialog is actually shown, so a finishing activity never
        // begins the chain.
        if (!isFinishing()) {
            payFinishDialog.show();

            schedulePayPolling();
        }
    }

    /**
     * Each call posts one query 3000 ms later. The chain re-arms only while the order status is
     * still pending or the request failed, and only while payFinishDialog.canRetry(). A success
     * or failure status updates the dialog and stops the chain. queryRunnable always holds the
     * latest posted runnable, which is the one onDestroy removes.
     */
    protected void schedulePayPolling() {
        queryRunnable = new Runnable() {
            @Override
            public void run() {
                PaymentLogger.logStart("query_pay_result");
                PaymentResult result = PaymentResultHolder.getInstance().getPaymentResult();
                String instOrderNo = null;
                if (result != null && result.extension != null) {
                    instOrderNo = result.extension.instOrderNo;
                }
                QueryPayResultTask task = new QueryPayResultTask(getActivity(), CashierDataStore.getInstance(getActivity()).getTradeVoucherNo(), instOrderNo, new HttpCallback() {
                    @Override
                    public void onSuccess(Object status) {
                        handleStatus((WalletOrderStatus) status);
                    }

                    void handleStatus(WalletOrderStatus status) {
                        // Success and failure update the dialog without re-arming. Finishing then
                        // waits for the dialog's confirm.
                        if (status.isSuccess()) {
                            payFinishDialog.showSuccess();
                        } else if (status.isFail()) {
                            PaymentResultHolder.getInstance().setErrorMessage(status.errorMessage);
                            payFinishDialog.showFail(status.errorMessage);
                        } else {
                            // canRetry limits how many times the chain re-arms. Once it returns
                            // false, the dialog keeps its last pending state.
                            if (payFinishDialog.canRetry()) {
                                payFinishDialog.updatePendingState();
                                schedulePayPolling();
                            }
                        }
                    }

                    @Override
                    public void onFail(String errorCode, String errorMessage) {
                        if (payFinishDialog.canRetry()) {
                            payFinishDialog.updatePendingState();
                            schedulePayPolling();
                        }
                    }

                    @Override
                    public void onIntercepted(String errorMessage) {
                        if (payFinishDialog.canRetry()) {
                            payFinishDialog.updatePendingState();
                            schedulePayPolling();
                        }
                    }
                });

                executeQuery(task);
            }
        };
        ThreadUtils.postDelayed(queryRunnable, 3000L);
    }

    private void executeQuery(QueryPayResultTask task) {
        // Both the first query and every polling query pass through here. The trade type is
        // "deposit" when the launching intent has recharge_params, and "trade" otherwise.
        if (getIntent().hasExtra("recharge_params")) {
            task.setTradeType("deposit");
        } else {
            task.setTradeType("trade");
        }
        task.execute();
    }

    @Override
    protected void onDestroy() {
        // Removes only the latest polling runnable, which is the only one that can still be
        // pending in the chain.
        if (queryRunnable != null) {
            ThreadUtils.removeCallbacks(queryRunnable);
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved when no pay way has been chosen, so onCreate leaves selectedPayWay
        // null.
        if (selectedPayWay != null) {
            outState.putString("savedSubmitPayWay", JsonUtils.toJson(selectedPayWay));
        }
    }

    /**
     * The providers pass this as the context for the actions they invoke.
     */
    public Activity getActivityContext() {
        return this;
    }

    /**
     * action is 0 when no guide was shown, 1 for skip and 2 for agree, as passed by
     * checkNoPwdGuide and its dialog.
     */
    public interface PaymentCallback {
        void callback(int action);
    }

    /**
     * Builds a new map on each call, so callers can add keys without affecting each other.
     * host_pkg is omitted when AppHolder has no context.
     */
    public Map<String, String> getTrackValues() {
        Map<String, String> values = new ArrayMap<>();
        values.put("wallet_version", "3.5.2");

        Context context = AppHolder.getContext();
        if (context != null) {
            values.put("host_pkg", context.getPackageName());
        }
        return values;
    }
}
