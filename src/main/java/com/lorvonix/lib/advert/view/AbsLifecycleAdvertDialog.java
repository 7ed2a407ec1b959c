/*
 * Ties an advertisement dialog to its Activity's lifecycle. Each resume reports a view of the
 * current ad and each pause reports a close, but only while the dialog is showing. The lifecycle
 * listener is released when the Activity is destroyed or the dialog is dismissed, whichever comes
 * first. bindLifecycle does nothing for an Activity that is already finishing or destroyed.
 */
package com.lorvonix.lib.advert.view;

import android.app.Activity;

import com.lorvonix.lib.lifecycle.Lifecycle;
import com.lorvonix.lib.lifecycle.interface_.ACTIVITIES;
import com.lorvonix.lib.lifecycle.interface_.LifecycleListen;

public abstract class AbsLifecycleAdvertDialog extends AbsAdvertDialog implements LifecycleView {

    private LifecycleListen lifecycleListen;

    public AbsLifecycleAdvertDialog(Activity activity) {
        super(activity);
    }

    @Override
    public void bindLifecycle(Activity activity) {
        if (!AdvertUtil.isActive(activity)) {
            return;
        }
        // The returned listener is kept so that both onDestroy and dismiss can call quit on it.
        lifecycleListen = Lifecycle.activity(activity)
                .with(new ACTIVITIES.OnResume() {
                    @Override
                    public void onResume(Activity activity) {
                        // A dialog that is not showing reports nothing on resume.
                        if (AdvertUtil.isActive(activity) && isShowing()) {
                            AbsLifecycleAdvertDialog.this.onResume();
                        }
                    }
                })
                .with(new ACTIVITIES.OnPause() {
                    @Override
                    public void onPause(Activity activity) {
                        if (AdvertUtil.isActive(activity) && isShowing()) {
                            AbsLifecycleAdvertDialog.this.onPause();
                        }
                    }
                })
                .with(new ACTIVITIES.OnDestroy() {
                    @Override
                    public void onDestroy(Activity activity) {
                        if (lifecycleListen != null) {
                            lifecycleListen.quit();
                        }
                    }
                })
                .listen();
    }

    protected void onResume() {
        // The current ad may still be null if resume comes before onAdDataReady has stored one.
        getLog().reportView(getCurrentAdvertisementData());
    }

    protected void onPause() {
        // The close report passes the fixed code 22 along with the current ad.
        getLog().reportClose(getCurrentAdvertisementData(), 22);
    }

    @Override
    public void dismiss() {
        // The listener is released before the dialog is dismissed, so no further resume or pause
        // reports follow.
        if (lifecycleListen != null) {
            lifecycleListen.quit();
        }
        super.dismiss();
    }
}
