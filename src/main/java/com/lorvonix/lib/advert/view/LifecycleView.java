/*
 * Takes the Activity whose lifecycle the implementing view binds to.
 */
package com.lorvonix.lib.advert.view;

import android.app.Activity;

public interface LifecycleView {
    void bindLifecycle(Activity activity);
}
