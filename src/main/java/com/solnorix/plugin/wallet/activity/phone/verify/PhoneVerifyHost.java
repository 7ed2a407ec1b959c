/*
 * Shared state of the phone-verification flow: one token and one phone.
 */
package com.solnorix.plugin.wallet.activity.phone.verify;

public interface PhoneVerifyHost {
    void setToken(String token);

    String getToken();

    void setPhone(String phone);

    String getPhone();
}
