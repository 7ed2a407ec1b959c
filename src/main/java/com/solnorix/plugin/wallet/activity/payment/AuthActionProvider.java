/*
 * Routes the verification-type pay actions back into the cashier activity. Each public method
 * pairs a PayActionType name with a handler, and the activity registers this provider through
 * ActionHandlers.Registry on every PaymentFlow it builds. Most handlers build an action from the
 * pay way's properties and the result's extension or actionData, then invoke it with the activity
 * as context. A true outcome either resubmits the same pay way through dispatchPayWay, finishes
 * through onPaySuccess, or starts the order-status query. The provider keeps no state of its own
 * and works entirely through the activity's selectedPayWay, paymentFlow and dialogs.
 */
package com.solnorix.plugin.wallet.activity.payment;

import android.util.Pair;

import com.solnorix.plugin.wallet.activity.payment.action.AuthAction;
import com.solnorix.plugin.wallet.activity.payment.action.AuthCcAction;
import com.solnorix.plugin.wallet.activity.payment.action.AuthThreeElementsAction;
import com.solnorix.plugin.wallet.activity.payment.action.ConfirmAction;
import com.solnorix.plugin.wallet.activity.payment.action.CreditCardPayAction;
import com.solnorix.plugin.wallet.activity.payment.action.SmsVerifyAction;
import com.solnorix.plugin.wallet.activity.payment.flow.ActionHandlers;
import com.solnorix.plugin.wallet.entity.PaymentResult;
import com.solnorix.plugin.wallet.entity.SubmitPayWay;
import com.solnorix.plugin.wallet.type.PayActionType;
import com.solnorix.plugin.wallet.utils.WalletLog;
import com.lorvonix.lib.commonbusiness.ymmbase.invoke.Invoke;

import java.util.function.BiConsumer;

class AuthActionProvider implements ActionHandlers.VerifyActions {
    /**
     * Owning cashier activity. Handlers reach its package-private members such as selectedPayWay
     * and dispatchPayWay, which the language allows only because this class shares its package.
     */
    final BaseContainerCashierConsoleActivity activity;

    AuthActionProvider(BaseContainerCashierConsoleActivity activity) {
        this.activity = activity;
    }

    @Override
    public Pair<String, BiConsumer<SubmitPayWay, PaymentResult>> authCc() {
        return new Pair<>(PayActionType.AUTH_CC.name(), this::handleAuthCc);
    }

    private void handleAuthCc(SubmitPayWay payWay, PaymentResult result) {
        // getActivityContext returns the activity itself, so this passes the same object that
        // handleAuth passes directly.
        new AuthCcAction(payWay.properties, result.extension)
                .invoke(activity.getActivityContext(), (i, d) -> onAuthCcResult(payWay, i, d));
    }

    private void onAuthCcResult(SubmitPayWay payWay, Invoke i, Boolean d) {
        // A false outcome ends the step here, with no resubmission and no message from this class.
        if (d) {
            // dispatchPayWay resubmits on the PaymentFlow already built by startPaymentFlow and
            // does not construct a new one.
            activity.dispatchPayWay(payWay);
        }
    }

    @Override
    public Pair<String, BiConsumer<SubmitPayWay, PaymentResult>> auth() {
        return new Pair<>(PayActionType.AUTH.name(), this::handleAuth);
    }

    private void handleAuth(SubmitPayWay payWay, PaymentResult result) {
        new AuthAction(payWay.properties, result.extension)
                .invoke(activity, (i, d) -> onAuthResult(payWay, i, d));
    }

    private void onAuthResult(SubmitPayWay payWay, Invoke i, Boolean d) {
        if (d) {
            activity.dispatchPayWay(payWay);
        }
    }

    @Override
    public Pair<String, BiConsumer<SubmitPayWay, PaymentResult>> changeMobile() {
        return new Pair<>(PayActionType.CHANGE_MOBILE.name(), this::handleChangeMobile);
    }

    private void handleChangeMobile(SubmitPayWay payWay, PaymentResult result) {
        // No action runs here. The dialog's confirm path modifies the card's mobile number and
        // then starts a brand-new flow through submitSelectedPayWay.
        activity.showBankcardPhoneDialog(result);
    }

    @Override
    public Pair<String, BiConsumer<SubmitPayWay, PaymentResult>> creditCardPay() {
        return new Pair<>(PayActionType.CREDIT_CARD_PAY.name(), this::handleCreditCardPay);
    }

    private void handleCreditCardPay(SubmitPayWay payWay, PaymentResult result) {
        // Uses the activity's stored selectedPayWay rather than the payWay argument the handler
        // receives.
        new CreditCardPayAction(activity.selectedPayWay)
                .invoke(activity.getActivityContext(), this::onCreditCardPayResult);
    }

    private void onCreditCardPayResult(Invoke i, Boolean d) {
        if (d) {
            // Goes straight to onPaySuccess, without the status query that the SMS and confirm
            // paths run first.
            activity.onPaySuccess();
        }
    }

    @Override
    public Pair<String, BiConsumer<SubmitPayWay, PaymentResult>> authThreeElements() {
        return new Pair<>(PayActionType.AUTH_THREE_ELE.name(), this::handleAuthThreeEle);
    }

    private void handleAuthThreeEle(SubmitPayWay payWay, PaymentResult result) {
        new AuthThreeElementsAction(payWay.properties, result.extension)
                .invoke(activity.getActivityContext(), (i, d) -> onAuthThreeEleResult(payWay, i, d));
    }

    private void onAuthThreeEleResult(SubmitPayWay payWay, Invoke i, Boolean d) {
        if (d) {
            // AUTH_THREE_ELE is the only auth variant that logs before it resubmits.
            WalletLog.log("Wallet.ContainerPay", "do " + PayActionType.AUTH_THREE_ELE.name());
            activity.dispatchPayWay(payWay);
        }
    }

    @Override
    public Pair<String, BiConsumer<SubmitPayWay, PaymentResult>> confirm() {
        return new Pair<>(PayActionType.CONFIRM.name(), this::handleConfirm);
    }

    private void handleConfirm(SubmitPayWay payWay, PaymentResult result) {
        // Unlike the auth handlers, this one passes result.actionData instead of result.extension.
        new ConfirmAction(payWay.properties, result.actionData)
                .invoke(activity.getActivityContext(), (i, t) -> onConfirmResult(payWay, i, t));
    }

    private void onConfirmResult(SubmitPayWay payWay, Invoke i, String t) {
        // "CONFIRM_PAY" starts status polling and "MODIFY_MOBILE_AUTH" resubmits. Any other
        // string, null included, does nothing, and one value can match at most one of the two
        // checks.
        if ("CONFIRM_PAY".equals(t)) {
            activity.queryPayResult();
        }
        if ("MODIFY_MOBILE_AUTH".equals(t)) {
            activity.dispatchPayWay(payWay);
        }
    }

    @Override
    public Pair<String, BiConsumer<SubmitPayWay, PaymentResult>> sms() {
        return new Pair<>(PayActionType.SMS.name(), this::handleSms);
    }

    private void handleSms(SubmitPayWay payWay, PaymentResult result) {
        // SmsVerifyAction receives only the payWay, so actionData has to be copied into its
        // properties before the action is built.
        payWay.properties.setActionData(result.actionData);
        new SmsVerifyAction(payWay)
                .invoke(activity.getActivityContext(), this::onSmsResult);
    }

    private void onSmsResult(Invoke i, Boolean b) {
        if (b) {
            // A verified SMS does not count as success on its own. The order status is queried
            // before any finish.
            activity.queryPayResult();
        }
    }
}
