/*
 * Produces payment-flow analytics for the cashier console from static state shared by every call.
 * enterConsole opens a session with a new random id, routes each BaseRequest outcome into an
 * api_request event, and registers a page listener on ActivityTracker; exitConsole clears the
 * request listener and removes the page listener. setPaySource, setOutOrderNo, enterScene and
 * onSwitchPayWay store values in static fields. Those values are either embedded in EventTracker
 * event names or copied into each Event by addCommonProperties. Public methods report through
 * direct EventTracker calls under the plugin_wallet_payment_event group, through Event objects
 * logged via ErrorReporter and passed to EventSender, or through both.
 */
package com.solnorix.plugin.wallet.activity.payment.tracker;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.solnorix.plugin.wallet.activity.payment.tracker.sender.EventSender;
import com.solnorix.plugin.wallet.base.ActivityTracker;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.entity.PayWay;
import com.solnorix.plugin.wallet.entity.PaymentOrder;
import com.solnorix.plugin.wallet.entity.PaymentResult;
import com.solnorix.plugin.wallet.support.EventTracker;
import com.solnorix.plugin.wallet.http.request.BaseRequest;
import com.solnorix.plugin.wallet.storage.UserInfoStore;
import com.solnorix.plugin.wallet.type.PayActionType;
import com.solnorix.plugin.wallet.type.PayWayType;
import com.solnorix.plugin.wallet.utils.MapBuilder;
import com.solnorix.utils.ChangeNotifier;
import com.solnorix.utils.ErrorReporter;
import com.solnorix.utils.collection.CollectionUtils;
import com.solnorix.utils.text.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class PaymentEventTracker {
    private static final String EVENT_GROUP_PAY = "plugin_wallet_payment_event";
    private static final String EVENT_GROUP_ID = "paymentEvent";

    /**
     * Set only by enterConsole. Events built before the first call carry a null uuid.
     */
    private static String sessionId;
    /**
     * Holds the PayWayType name from onSwitchPayWay. onChoosePayWay leaves it unchanged.
     */
    private static String payWay;
    private static String paySource;
    private static String outOrderNo;
    /**
     * Concatenated into event names, so before enterScene is called those names end in "null".
     */
    private static String scene;

    public static void enterConsole() {
        sessionId = UUID.randomUUID().toString();

        trackEvent("enter_cashier_console");
        EventTracker.trackEvent(EVENT_GROUP_PAY, "enter_cashier_console");

        // Replaces any listener BaseRequest held. Each request outcome becomes one api_request
        // event labelled with the API path.
        BaseRequest.setRequestListener(new BaseRequest.RequestListener() {
            @Override
            public void onSuccess(@NonNull String apiPath) {
                PaymentEventTracker.trackApiRequest(apiPath, true, null, null);
            }

            @Override
            public void onFailure(@NonNull String apiPath, @Nullable String errorCode, @Nullable String errorMsg) {
                PaymentEventTracker.trackApiRequest(apiPath, false, errorCode, errorMsg);
            }

            @Override
            public void onIntercepted(@NonNull String apiPath, @Nullable String errorMsg) {
                PaymentEventTracker.trackApiRequest(apiPath, false, errorMsg, null);
            }
        });

        // The same static listener instance is passed here and to removeListener in exitConsole,
        // so removal matches the registration.
        ActivityTracker.getInstance().addListener(activityListener);
    }

    public static void exitConsole() {
        BaseRequest.setRequestListener((BaseRequest.RequestListener) null);
        ActivityTracker.getInstance().removeListener(activityListener);
    }

    public static void setPaySource(@Nullable String paySource) {
        PaymentEventTracker.paySource = paySource;
    }

    public static void setOutOrderNo(@Nullable String outOrderNo) {
        PaymentEventTracker.outOrderNo = outOrderNo;
    }

    public static void enterScene(String s) {
        scene = s;
        EventTracker.trackCustomEvent(EVENT_GROUP_PAY, "enter_" + s);
    }

    public static void onPayButtonClick() {
        Map<String, String> params = new HashMap<>();
        // payWay may still be null here, and HashMap stores that null value as is.
        params.put("payWay", payWay);
        EventTracker.trackCustomEvent(EVENT_GROUP_PAY, "btn_pay_" + scene, params);

        trackEventLabeled("click_event", "btn_pay");
    }

    public static void trackSceneAction(String action) {
        EventTracker.trackCustomEvent(EVENT_GROUP_PAY, action + "_" + scene);
    }

    /**
     * 页面事件
     */
    private static final ActivityTracker.PageListener activityListener = new ActivityTracker.PageListener() {
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            String pageName = recordPage(activity);
            PaymentEventTracker.onPageStart(pageName);
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
            String pageName = recordPage(activity);
            PaymentEventTracker.onPageEnd(pageName);
        }

        @Override
        public void onPageChanged(@Nullable String pageName) {
            PaymentEventTracker.onToastShown(pageName);
        }

        // Prefers BaseActivity.getPageName and falls back to the class's simple name when that is
        // null or empty.
        private String recordPage(Activity activity) {
            String pageName = null;

            if (activity instanceof BaseActivity) {
                pageName = ((BaseActivity) activity).getPageName();
            }

            if (StringUtils.isEmpty(pageName)) {
                pageName = activity.getClass().getSimpleName();
            }

            return pageName;
        }
    };

    private static void onPageStart(@NonNull String pageName) {
        trackEventLabeled("page_start", pageName);
    }

    private static void onPageEnd(@NonNull String pageName) {
        trackEventLabeled("page_end", pageName);
    }

    public static void onPageResult(int resultCode) {
        trackEventLabeled("page_result", String.valueOf(resultCode));
    }

    private static void onToastShown(@Nullable String message) {
        // A null message becomes "", which withLabel then omits, so the event carries no label.
        trackEventLabeled("toast_shown", message == null ? "" : message);
    }

    /**
     * 支付
     */
    public static void onPaySuccess() {
        Map<String, String> params = new HashMap<>();
        params.put("payWay", payWay);
        EventTracker.trackCustomEvent(EVENT_GROUP_PAY, "success_" + scene, params);
        // The event name embeds payWay; if onSwitchPayWay was never called, this is
        // "pay_success_null".
        EventTracker.trackEvent(EVENT_GROUP_PAY, "pay_success_" + payWay);

        trackEvent("pay_success");
    }

    public static void onPayFail(@Nullable String errorCode, @Nullable String errorMsg) {
        // The same error code and message go to both channels: a String map for EventTracker and
        // an Object map for the Event.
        EventTracker.trackEvent(EVENT_GROUP_PAY, "pay_fail_" + payWay,
                MapBuilder.of(new HashMap<String, String>())
                        .skipNullValues()
                        .put("errorCode", errorCode)
                        .put("errorMsg", errorMsg)
                        .build()
        );

        sendEvent("pay_fail", null,
                MapBuilder.of(new HashMap<String, Object>())
                        .skipNullValues()
                        .put("errorCode", errorCode)
                        .put("errorMsg", errorMsg)
                        .build()
        );
    }

    /**
     * 订单信息
     */
    public static void trackOrderDetail(@NonNull PaymentOrder order) {
        // For example, a list of three pay ways with two enabled gives payWayCount 3 and
        // availablePayWayCount 2. A null or empty list leaves both at 0.
        int payWayCount = 0;
        int availablePayWayCount = 0;

        List<PayWay> payWayList = order.payWayList;
        if (!CollectionUtils.isEmpty(payWayList)) {
            payWayCount = payWayList.size();

            for (PayWay payWay : payWayList) {
                availablePayWayCount += payWay.enable ? 1 : 0;
            }
        }

        sendEvent("order_detail", null,
                MapBuilder.of(new HashMap<String, Object>())
                        .skipNullValues()
                        .put("payWayCount", payWayCount)
                        .put("availablePayWayCount", availablePayWayCount)
                        .put("isFrontMode", order.isFrontMode)
                        .put("isCouponEnable", order.isCouponEnable)
                        .put("isCouponPay", order.isCouponPay)
                        .build()
        );
    }

    private static void trackApiRequest(@NonNull String apiPath, boolean success,
                                        @Nullable String errorCode, @Nullable String errorMsg) {
        // success is always present. errorCode and errorMsg are added only on failure and only
        // when non-empty.
        Map<String, Object> params = new HashMap<>();
        params.put("success", success);
        if (!success) {
            if (!StringUtils.isEmpty(errorCode)) {
                params.put("errorCode", errorCode);
            }
            if (!StringUtils.isEmpty(errorMsg)) {
                params.put("errorMsg", errorMsg);
            }
        }

        sendEvent("api_request", apiPath, params);
    }

    public static void onChoosePayWay(@Nullable PayWay payWay) {
        Map<String, String> params = new HashMap<>();
        // A null pay way is reported as "N/A" here, while the Event below gets a null label, which
        // withLabel omits.
        params.put("payWay", payWay == null ? "N/A" : payWay.getPayWayType().name());
        EventTracker.trackCustomEvent(EVENT_GROUP_PAY, "choose_pay_way_" + scene, params);

        sendEvent("choose_pay_way", payWay == null ? null : payWay.getPayWayType().name(), null);
    }

    public static void onSwitchPayWay(@Nullable PayWay payWay) {
        // Stored so every later Event carries it through addCommonProperties.
        PaymentEventTracker.payWay = payWay == null ? null : payWay.getPayWayType().name();
        sendEvent("switch_pay_way", PaymentEventTracker.payWay, null);
    }

    /**
     * 三方支付
     */
    public static void onThirdPartyPayStart(@NonNull PayWayType payWayType) {
        sendEvent("third_party_pay", payWayType.name(),
                MapBuilder.of(new HashMap<String, Object>())
                        .put("action", "start")
                        .build()
        );
    }

    public static void onThirdPartyPaySuccess(@NonNull PayWayType payWayType) {
        sendEvent("third_party_pay", payWayType.name(),
                MapBuilder.of(new HashMap<String, Object>())
                        .put("action", "success")
                        .build()
        );
    }

    public static void onThirdPartyPayFail(@NonNull PayWayType payWayType,
                                           @Nullable String errorCode, @Nullable String errorMsg) {
        sendEvent("third_party_pay", payWayType.name(),
                MapBuilder.of(new HashMap<String, Object>())
                        .skipNullValues()
                        .put("action", "fail")
                        .put("errorCode", errorCode)
                        .put("errorMsg", errorMsg)
                        .build()
        );
    }

    public static void onThirdPartyPayCancel(@NonNull PayWayType payWayType) {
        sendEvent("third_party_pay", payWayType.name(),
                MapBuilder.of(new HashMap<String, Object>())
                        .skipNullValues()
                        .put("action", "cancel")
                        .build()
        );
    }

    public static void onPasswordKeyboardShown() {
        trackEvent("password_keyboard_shown");
    }

    public static void onGotoSetPassword() {
        trackEvent("goto_set_password");
    }

    public static void onCardPayDialogShown() {
        trackEvent("card_pay_dialog_shown");
    }

    public static void onPayResult(@NonNull PaymentResult paymentResult) {
        trackEventLabeled("pay_result", PayActionType.parse(paymentResult.actionType).name());
    }

    private static void trackEvent(@NonNull String eventId) {
        trackEventLabeled(eventId, null);
    }

    private static void trackEventLabeled(@NonNull String eventId, @Nullable String label) {
        sendEvent(eventId, label, null);
    }

    /**
     * The constructor adds eid and the common fields, then the label is added, then the caller's
     * properties. Because putAll runs last, a caller key overrides a common one with the same
     * name.
     */
    private static void sendEvent(@NonNull String eventId, @Nullable String label, @Nullable Map<String, Object> properties) {
        new Event(eventId)
                .withLabel(label)
                .withProperties(properties)
                .send();
    }

    /**
     * One analytics record, always reported under the paymentEvent code, whose property map is
     * assembled by the builder-style methods below.
     */
    public static class Event {
        private final String eventId;
        private final Map<String, Object> properties;

        Event(@NonNull String eventId) {
            this.eventId = eventId;
            properties = new HashMap<>();
            properties.put("eid", eventId);

            addCommonProperties();
        }

        private void addCommonProperties() {
            // The user id and display name are read from UserInfoStore anew for each event, so
            // they follow the current user.
            properties.put("uuid", sessionId);
            properties.put("_uid_", UserInfoStore.getInstance(ChangeNotifier.getContext()).getUid());
            properties.put("_un_", UserInfoStore.getInstance(ChangeNotifier.getContext()).getDisplayName());
            // Null or empty context values are left out rather than sent blank.
            if (!StringUtils.isEmpty(payWay)) {
                properties.put("payWay", payWay);
            }

            if (!StringUtils.isEmpty(paySource)) {
                properties.put("paySource", paySource);
            }

            if (!StringUtils.isEmpty(outOrderNo)) {
                properties.put("outOrderNo", outOrderNo);
            }
        }

        Event withLabel(@Nullable String label) {
            // Null or empty labels are dropped, so the event simply has no "label" key.
            if (!StringUtils.isEmpty(label)) {
                properties.put("label", label);
            }
            return this;
        }

        Event withProperties(@Nullable Map<String, Object> properties) {
            if (properties != null) {
                this.properties.putAll(properties);
            }
            return this;
        }

        public String getCode() {
            return EVENT_GROUP_ID;
        }

        /**
         * Returns the event's own map rather than a copy, so changes made by a receiver affect
         * this event.
         */
        public Map<String, Object> getProperties() {
            return properties;
        }

        void send() {
            // Logs the complete property map before handing the event to EventSender.
            ErrorReporter.log("PaymentEventTracker", "code: %s, eid: %s, properties: %s", EVENT_GROUP_ID, eventId, properties);
            EventSender.send(this);
        }
    }

}
