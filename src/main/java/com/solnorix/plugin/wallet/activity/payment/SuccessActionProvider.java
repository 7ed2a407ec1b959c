/*
 * Handles the two terminal pay actions registered by the cashier activity. SUCCESS resets the
 * shared result holder, runs the no-password guide check, then applies no-password pay and calls
 * onPaySuccess. PROCESS skips the reset and, after the same guide step, starts the order-status
 * query instead. Both paths ignore the guide callback's action code, so they continue the same way
 * whether the user skipped, agreed or saw no dialog.
 */
package com.solnorix.plugin.wallet.activity.payment;

import android.util.Pair;

import com.solnorix.plugin.wallet.activity.payment.flow.ActionHandlers;
import com.solnorix.plugin.wallet.activity.result.PaymentResultHolder;
import com.solnorix.plugin.wallet.entity.PaymentResult;
import com.solnorix.plugin.wallet.entity.SubmitPayWay;
import com.solnorix.plugin.wallet.type.PayActionType;

import java.util.function.BiConsumer;

class SuccessActionProvider implements ActionHandlers.ResultActions {
    final BaseContainerCashierConsoleActivity activity;

    SuccessActionProvider(BaseContainerCashierConsoleActivity activity) {
        this.activity = activity;
    }

    @Override
    public Pair<String, BiConsumer<SubmitPayWay, PaymentResult>> success() {
        return new Pair<>(PayActionType.SUCCESS.name(), this::handleSuccess);
    }

    private void handleSuccess(SubmitPayWay payWay, PaymentResult result) {
        // The reset runs before the guide check, so onPaySuccess later reads the holder in its
        // reset state.
        PaymentResultHolder.getInstance().reset();
        activity.checkNoPwdGuide(i -> finishSuccess(payWay, result, i));
    }

    private void finishSuccess(SubmitPayWay payWay, PaymentResult result, int i) {
        // A null noPwdPayVoucherid makes this call do nothing.
        activity.applyNoPwdPay(payWay.payWayCode, result.noPwdPayVoucherid);
        activity.onPaySuccess();
    }

    @Override
    public Pair<String, BiConsumer<SubmitPayWay, PaymentResult>> process() {
        return new Pair<>(PayActionType.PROCESS.name(), this::handleProcess);
    }

    private void handleProcess(SubmitPayWay payWay, PaymentResult result) {
        activity.checkNoPwdGuide(i -> finishProcess(payWay, result, i));
    }

    private void finishProcess(SubmitPayWay payWay, PaymentResult result, int i) {
        activity.applyNoPwdPay(payWay.payWayCode, result.noPwdPayVoucherid);
        // A processing result is not yet success. The order status is queried before any finish.
        activity.queryPayResult();
    }
}
