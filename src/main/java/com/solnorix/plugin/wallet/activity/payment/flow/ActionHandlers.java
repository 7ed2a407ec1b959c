/*
 * Groups the cashier's answer handlers into two provider interfaces and collects them into a
 * Registry keyed by action-type name. PaymentFlow looks up a handler by the name of the parsed
 * action type and calls it with the submitted pay way and the server's result. The flow treats a
 * name with no entry as a failure.
 */
package com.solnorix.plugin.wallet.activity.payment.flow;

import android.util.Pair;

import com.solnorix.plugin.wallet.entity.PaymentResult;
import com.solnorix.plugin.wallet.entity.SubmitPayWay;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

/**
 * What the cashier does with each action type the server answers a submit with. Each provider
 * method gives the action type's name and its handler.
 */
public final class ActionHandlers {
    private ActionHandlers() {
    }

    public interface ResultActions {
        Pair<String, BiConsumer<SubmitPayWay, PaymentResult>> success();

        Pair<String, BiConsumer<SubmitPayWay, PaymentResult>> process();
    }

    public interface VerifyActions {
        Pair<String, BiConsumer<SubmitPayWay, PaymentResult>> authCc();

        Pair<String, BiConsumer<SubmitPayWay, PaymentResult>> auth();

        Pair<String, BiConsumer<SubmitPayWay, PaymentResult>> changeMobile();

        Pair<String, BiConsumer<SubmitPayWay, PaymentResult>> creditCardPay();

        Pair<String, BiConsumer<SubmitPayWay, PaymentResult>> authThreeElements();

        Pair<String, BiConsumer<SubmitPayWay, PaymentResult>> confirm();

        Pair<String, BiConsumer<SubmitPayWay, PaymentResult>> sms();
    }

    public static class Registry {
        /**
         * Holds one handler per name. A later register call, or a later provider in the same call,
         * replaces an earlier entry with the same name.
         */
        private final Map<String, BiConsumer<SubmitPayWay, PaymentResult>> handlers = new HashMap<>();

        public Registry register(ResultActions results, VerifyActions verifications) {
            // All nine providers are called on every register, in this order, and each must return
            // a pair; when two pairs share a name, the last one wins.
            for (Pair<String, BiConsumer<SubmitPayWay, PaymentResult>> handler : Arrays.asList(results.success(), results.process(),
                    verifications.authCc(), verifications.auth(), verifications.changeMobile(), verifications.creditCardPay(),
                    verifications.authThreeElements(), verifications.confirm(), verifications.sms())) {
                handlers.put(handler.first, handler.second);
            }
            return this;
        }

        BiConsumer<SubmitPayWay, PaymentResult> get(String actionType) {
            // Returns null for a name that was never registered.
            return handlers.get(actionType);
        }
    }
}
