/*
 * Hosts the phone-verification fragments and stores the token and phone that they share through
 * PhoneVerifyHost. On creation it starts with the password check if the user has a password, and
 * with phone entry otherwise. Pressing back asks for confirmation when shouldConfirmBack says so.
 */
package com.solnorix.plugin.wallet.activity.phone.verify;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.storage.UserInfoStore;
import com.solnorix.plugin.wallet.tracking.PluginEventTracker;

public class VerifyPhoneActivity extends BaseActivity implements PhoneVerifyHost{

    /**
     * Kept only in memory and empty until a fragment sets them; nothing here restores them after
     * the activity is recreated.
     */
    private String token, phone;

    @Override
    protected void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_verify_phone);
        PluginEventTracker.reportVerifyPhone("enter");
        // Users with a password must prove it first, and that step yields the token used in the
        // later steps.
        if (UserInfoStore.getInstance(this).hasPassword()) {
            addFragment(CheckPasswordFragment.newInstance());
        } else {
            addFragment(InputPhoneFragment.newInstance());
        }
    }

    @Override
    public void onBackPressed() {
        // When confirmation is needed, a dialog asks whether to abandon verification; otherwise
        // the back press goes ahead at once.
        if(shouldConfirmBack()){
            showAbandonDialog(R.string.abandon_verify_phone);
        }else{
            performBack();
        }
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public String getPhone() {
        return phone;
    }
}
