/*
 * Runs one round of payment. It tells the caller a submit is starting, sends the pay way with the
 * shared submit info, stores the result in PaymentResultHolder and dispatches it by action type to
 * the registered handler. Handlers that need more input call resubmit on the same flow, so the
 * submit info and callbacks are shared across rounds. Failures go through fail, which reports both
 * a message and a PayError; an intercepted request reports only the message.
 */
package com.solnorix.plugin.wallet.activity.payment.flow;

import android.content.Context;

import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.wallet.activity.result.PaymentResultHolder;
import com.solnorix.plugin.wallet.base.BaseView2;
import com.solnorix.plugin.wallet.entity.PaymentResult;
import com.solnorix.plugin.wallet.entity.SubmitInfo;
import com.solnorix.plugin.wallet.entity.SubmitPayWay;
import com.solnorix.plugin.wallet.task.PaymentTaskParams;
import com.solnorix.plugin.wallet.type.PayActionType;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * Submits a pay way with the order's submit info and hands the server's action type to its
 * registered handler; a handler that verified something submits again through resubmit.
 */
public class PaymentFlow {
    private final SubmitInfo submitInfo;
    private final BiConsumer<SubmitPayWay, SubmitInfo> onSubmit;
    private final Consumer<String> onFailed;
    private final Consumer<PayError> onError;
    /**
     * Empty until setHandlers is called, so until then every answer ends in fail.
     */
    private ActionHandlers.Registry handlers = new ActionHandlers.Registry();

    public PaymentFlow(SubmitInfo submitInfo, BiConsumer<SubmitPayWay, SubmitInfo> onSubmit,
                       Consumer<String> onFailed, Consumer<PayError> onError) {
        this.submitInfo = submitInfo;
        this.onSubmit = onSubmit;
        this.onFailed = onFailed;
        this.onError = onError;
    }

    public PaymentFlow setHandlers(ActionHandlers.Registry handlers) {
        this.handlers = handlers;
        return this;
    }

    public void start(Context context, SubmitPayWay payWay) {
        resubmit(context, payWay);
    }

    public void resubmit(final Context context, final SubmitPayWay payWay) {
        // Called before every request, for the first one and for each resubmit alike.
        onSubmit.accept(payWay, submitInfo);
        new PaymentTaskParams(context, submitInfo, payWay, new HttpCallback<PaymentResult>() {
            @Override
            public void onSuccess(PaymentResult result) {
                // Loading is hidden here only on success; the failure paths leave it to onFailed.
                if (context instanceof BaseView2) {
                    ((BaseView2) context).hideLoading();
                }
                // The holder is filled before the handler runs, so a handler can read this result
                // from it.
                PaymentResultHolder.getInstance().setErrorMessage(result.resultMessage);
                PaymentResultHolder.getInstance().setPaymentResult(result);
                BiConsumer<SubmitPayWay, PaymentResult> handler = handlers.get(PayActionType.parse(result.actionType).name());
                if (handler != null) {
                    handler.accept(payWay, result);
                } else {
                    // The unknown action type becomes the PayError's code.
                    fail(result.actionType, result.resultMessage);
                }
            }

            @Override
            public void onFail(String errorCode, String errorMessage) {
                fail(errorCode, errorMessage);
            }

            @Override
            public void onIntercepted(String errorMessage) {
                onFailed.accept(errorMessage);
            }
        }).execute();
    }

    private void fail(String code, String message) {
        onFailed.accept(message);
        onError.accept(new PayError(code, message));
    }
}
