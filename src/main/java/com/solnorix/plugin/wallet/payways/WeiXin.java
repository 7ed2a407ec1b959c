/*
 * Wraps one ThirdPartyPay under the WEIXIN pay way, for an app payment or a mini program payment.
 * release drops it, after which isSupported and isWaitingResult report false.
 */
package com.solnorix.plugin.wallet.payways;

import android.app.Activity;

import com.solnorix.plugin.wallet.entity.PaymentResult;
import com.solnorix.plugin.wallet.listener.PayWayListener;
import com.solnorix.plugin.wallet.type.PayWayType;

/**
 * WeChat pay: an app payment or a mini program that pays the order.
 */
public class WeiXin {
    private final Activity activity;
    private ThirdPartyPay pay;

    private WeiXin(Activity activity, PayWayListener listener) {
        this.activity = activity;
        this.pay = new ThirdPartyPay(listener);
    }

    public static WeiXin create(Activity activity, PayWayListener listener) {
        return new WeiXin(activity, listener);
    }

    public void pay(String orderData) {
        pay.pay(activity, PayWayType.WEIXIN, "weixin", orderData);
    }

    public void launchMiniProgram(String orderData, PaymentResult.Extension extension, String token, String wxVerification) {
        // The token is appended to the order data: a=1 with token t becomes a=1&token=t.
        pay.pay(activity, PayWayType.WEIXIN, "weixin_applet", orderData + "&token=" + token);
    }

    public boolean isSupported() {
        return pay != null;
    }

    public boolean isWaitingResult() {
        return pay != null && pay.isWaitingResult();
    }

    /**
     * pay and launchMiniProgram use the field directly, so call them only before release.
     */
    public void release() {
        pay = null;
    }
}
