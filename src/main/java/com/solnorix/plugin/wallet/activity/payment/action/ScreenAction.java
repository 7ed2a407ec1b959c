/*
 * Turns opening a screen into an Invoke whose answer is whether the screen finished with
 * RESULT_OK. invoke adds a headless ResultFragment to the calling FragmentActivity, and the
 * fragment starts the screen from its onCreate. When the result arrives, the fragment removes
 * itself and passes the result to onResult. onResult may copy an authOrderNo into the shared
 * properties before it answers the callback.
 */
package com.solnorix.plugin.wallet.activity.payment.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.lorvonix.lib.commonbusiness.ymmbase.invoke.Invoke;
import com.lorvonix.lib.commonbusiness.ymmbase.invoke.InvokeCallback;
import com.solnorix.plugin.wallet.entity.SubmitProperty;

import java.io.Serializable;

/**
 * Opens a follow-up screen of the cashier and answers true when it comes back RESULT_OK. A signed
 * order's authOrderNo that comes back is kept in the pay way's properties for the resubmit.
 */
abstract class ScreenAction<P> extends Invoke<P, Boolean> {
    private final Class<? extends Activity> screen;
    private final SubmitProperty properties;
    /**
     * Package-visible so that subclasses can add extras of their own; its "entity" extra is what
     * the opened screens read back with getSerializableExtra("entity").
     */
    final Intent extras = new Intent();

    ScreenAction(Class<? extends Activity> screen, Serializable entity, SubmitProperty properties) {
        this.screen = screen;
        // May be null; then a returned authOrderNo is dropped and only the boolean is answered.
        this.properties = properties;
        extras.putExtra("entity", entity);
    }

    @Override
    public void invoke(Context context, final InvokeCallback<Boolean> callback) {
        ResultFragment fragment = new ResultFragment();
        // The extras are copied onto a fresh explicit intent on every invoke, so invoking twice
        // launches the screen twice with the same entity.
        fragment.intent = new Intent(context, screen).putExtras(extras);
        fragment.action = this;
        fragment.callback = callback;
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(fragment, getClass().getName()).commitNowAllowingStateLoss();
    }

    void onResult(int resultCode, Intent data, InvokeCallback<Boolean> callback) {
        // Any other result code, including a screen left with back, answers false.
        boolean ok = resultCode == Activity.RESULT_OK;
        if (ok && data != null && data.hasExtra("authOrderNo") && properties != null) {
            properties.authOrderNo = data.getStringExtra("authOrderNo");
        }
        callback.onResult(this, ok);
    }

    /**
     * Starts the screen so that its result comes back here, then leaves.
     */
    public static class ResultFragment extends Fragment {
        Intent intent;
        ScreenAction<?> action;
        InvokeCallback<Boolean> callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (intent != null) {
                startActivityForResult(intent, 1);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // The fragment removes itself before it forwards the result, so a later invoke adds a
            // new fragment rather than reusing this one.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (action != null) {
                action.onResult(resultCode, data, callback);
            }
        }
    }
}
