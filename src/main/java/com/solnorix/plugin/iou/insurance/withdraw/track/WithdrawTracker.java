/*
 * Records three withdrawal events under fixed names.
 */
package com.solnorix.plugin.iou.insurance.withdraw.track;

import com.solnorix.plugin.wallet.track.EventTracker;

/**
 * Records how a policy withdrawal went.
 */
public final class WithdrawTracker {
    /**
     * The private constructor means the class is only used through its static methods.
     */
    private WithdrawTracker() {
    }

    public static void trackStart() {
        EventTracker.track("insurance_withdraw_start");
    }

    public static void trackSuccess() {
        EventTracker.track("insurance_withdraw_success");
    }

    public static void trackFailure(String code, String message) {
        // The code becomes part of the event name, so every failure code is counted as its own
        // event. The message is not sent.
        EventTracker.track("insurance_withdraw_fail_" + code);
    }
}
