/*
 * Callbacks for a payment handed to another app, each tagged with its PayWayType; onFail adds the
 * error code and message.
 */
package com.solnorix.plugin.wallet.listener;

import com.solnorix.plugin.wallet.type.PayWayType;

/**
 * Outcome of a payment handed to a third-party app.
 */
public interface PayWayListener {
    void onStart(PayWayType type);

    void onCancel(PayWayType type);

    void onSuccess(PayWayType type);

    void onFail(PayWayType type, String errorCode, String errorMessage);
}
