/*
 * Answers the invoke call at once with the member voucher id held in CashierDataStore for the
 * activity given at construction.
 */
package com.solnorix.plugin.wallet.service;

import android.app.Activity;
import android.content.Context;

import com.lorvonix.lib.commonbusiness.ymmbase.invoke.Invoke;
import com.lorvonix.lib.commonbusiness.ymmbase.invoke.InvokeCallback;
import com.solnorix.plugin.wallet.data.CashierDataStore;

/**
 * Opens no-password pay for the member; answers the pay-password voucher id that enables it.
 */
public class PayServiceInvoker extends Invoke<Activity, String> {
    private final Activity activity;

    public PayServiceInvoker(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void invoke(Context context, InvokeCallback<String> callback) {
        // The context argument is not used; the stored activity selects the data store.
        callback.onResult(this, CashierDataStore.get(activity).getMemberVoucherId());
    }
}
