/*
 * Callback that takes only a message when an operation succeeds.
 */
package com.solnorix.host.client.http.wlqq;

public interface SuccessListener {
    void onSuccess(String msg);
}
