/*
 * A single process-wide holder. The cashier's screens write into it during a run and read it at
 * the end to answer the caller. clear starts a run, and setPaymentResult and setError record the
 * outcome. getResultCode and getResultIntent then derive the answer from all the fields together.
 * There is no synchronization, so every caller must use it from one thread.
 */
package com.solnorix.plugin.wallet.activity.result;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.solnorix.plugin.wallet.entity.PaymentResult;

/**
 * Outcome of the current cashier run, returned to the caller as result code and "result" extra
 * ({"status":"success|fail|cancel","code":..,"message":..,"payWay":..}).
 */
public final class PaymentResultHolder {
    private static final PaymentResultHolder INSTANCE = new PaymentResultHolder();

    private PaymentResult paymentResult;
    private String errorCode;
    private String errorMessage;
    private boolean failed;
    private boolean cancelled;
    private boolean couponUsed;
    private String payWayName;
    private String sourceOfSubmitInfo;

    public static PaymentResultHolder getInstance() {
        return INSTANCE;
    }

    /**
     * Back to a state without error: the held payment result counts as paid from here on.
     */
    public void reset() {
        // Keeps paymentResult, payWayName, couponUsed and the source. Only the error fields are
        // cleared.
        errorCode = null;
        errorMessage = null;
        failed = false;
        cancelled = false;
    }

    /**
     * Starts a new run: forgets the previous payment too.
     */
    public void clear() {
        reset();
        paymentResult = null;
        couponUsed = false;
        payWayName = null;
        sourceOfSubmitInfo = null;
    }

    /**
     * The run ends with this error; "USER_CANCEL" is the user leaving.
     */
    public void setError(String code, String message) {
        failed = true;
        // A later setError overwrites cancelled, so a cancel followed by another error reports
        // "fail".
        cancelled = "USER_CANCEL".equals(code);
        errorCode = code;
        // A null message keeps the previous one, so an earlier message can outlast its code.
        if (message != null) {
            errorMessage = message;
        }
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setCancelled() {
        cancelled = true;
    }

    public void setPaymentResult(PaymentResult paymentResult) {
        this.paymentResult = paymentResult;
    }

    public PaymentResult getPaymentResult() {
        return paymentResult;
    }

    public void setPayWayName(String payWayName) {
        this.payWayName = payWayName;
    }

    public void setSourceOfSubmitInfo(String sourceOfSubmitInfo) {
        this.sourceOfSubmitInfo = sourceOfSubmitInfo;
    }

    public void markSucceeded() {
        // Sets only couponUsed. The result code still depends on paymentResult and the error
        // fields.
        couponUsed = true;
    }

    public boolean isCouponUsed() {
        return couponUsed;
    }

    public int getResultCode() {
        // Success needs all four conditions: a held result, no failure, no cancel and no error
        // message. An error message set on its own through setErrorMessage is enough for
        // RESULT_CANCELED.
        return paymentResult != null && !failed && !cancelled && errorMessage == null
                ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
    }

    public Intent getResultIntent() {
        JsonObject json = new JsonObject();
        boolean ok = getResultCode() == Activity.RESULT_OK;
        // With no payment result and no error the status is "cancel". setError("E1", "msg") gives
        // "fail", and setError("USER_CANCEL", null) gives "cancel".
        json.addProperty("status", ok ? "success" : (cancelled || (errorMessage == null && errorCode == null) ? "cancel" : "fail"));
        if (!ok) {
            // code and message are added only when the result is not success.
            json.addProperty("code", errorCode);
            json.addProperty("message", errorMessage);
        }
        json.addProperty("payWay", payWayName);
        json.addProperty("source", sourceOfSubmitInfo);
        return new Intent().putExtra("result", json.toString());
    }

    public Intent getResultData() {
        return getResultIntent();
    }
}
