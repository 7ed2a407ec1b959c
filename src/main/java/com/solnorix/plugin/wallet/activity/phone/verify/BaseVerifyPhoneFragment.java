/*
 * Gives the verification fragments shared access to the token and phone held by their hosting
 * activity, which must implement PhoneVerifyHost.
 */
package com.solnorix.plugin.wallet.activity.phone.verify;

import com.solnorix.plugin.wallet.base.BaseFragment;

public abstract class BaseVerifyPhoneFragment extends BaseFragment {

    private PhoneVerifyHost host;

    /**
     * Casts the attached activity once and caches it, so the fragment must be attached before any
     * accessor below is called.
     */
    private void ensureHost() {
        if (host == null) {
            host = (PhoneVerifyHost) getActivity();
        }
    }

    public void saveToken(String token) {
        ensureHost();
        host.setToken(token);
    }

    public String getToken() {
        ensureHost();
        return host.getToken();
    }

    public void savePhone(String phone) {
        ensureHost();
        host.setPhone(phone);
    }

    public String getPhone() {
        ensureHost();
        return host.getPhone();
    }

}
