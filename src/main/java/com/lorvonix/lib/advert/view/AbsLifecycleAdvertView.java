/*
 * Connects an advertisement view to its Activity's resume, pause and destroy callbacks.
 * bindLifecycle registers one listener that forwards resume and pause to the onPageResume and
 * onPagePause hooks, but only while the Activity is alive and the view is VISIBLE. On destroy the
 * listener is released. Both hooks are empty here, and subclasses override them to react to page
 * visibility.
 */
package com.lorvonix.lib.advert.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.lorvonix.lib.lifecycle.Lifecycle;
import com.lorvonix.lib.lifecycle.interface_.ACTIVITIES;
import com.lorvonix.lib.lifecycle.interface_.LifecycleListen;

public abstract class AbsLifecycleAdvertView extends AbsAdvertView implements LifecycleView {
    private LifecycleListen lifecycleListen;

    public AbsLifecycleAdvertView(Context context) {
        super(context);
    }

    public AbsLifecycleAdvertView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsLifecycleAdvertView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindLifecycle(Activity activity) {
        if (!AdvertUtil.isActive(activity)) {
            return;
        }
        // Registered only when the given Activity is alive. The returned handle is kept so
        // onDestroy can call quit on it.
        lifecycleListen = Lifecycle.activity(activity)
                .with(new ACTIVITIES.OnResume() {
                    @Override
                    public void onResume(Activity activity) {
                        if (AdvertUtil.isActive(getContext()) && getVisibility() == VISIBLE) { // this layout maybe hide by other layout. so need check visibility
                            onPageResume(activity);
                        }
                    }
                })
                .with(new ACTIVITIES.OnPause() {
                    @Override
                    public void onPause(Activity activity) {
                        // Pause uses the same check as resume. A view that is hidden at that
                        // moment does not receive onPagePause.
                        if (AdvertUtil.isActive(getContext()) && getVisibility() == VISIBLE) {
                            onPagePause(activity);
                        }
                    }
                })
                .with(new ACTIVITIES.OnDestroy() {
                    @Override
                    public void onDestroy(Activity activity) {
                        if (lifecycleListen != null) {
                            // The listener is released on destroy, so later callbacks for this
                            // Activity do not reach the view.
                            lifecycleListen.quit();
                        }
                    }
                })
                .listen();
    }

    /**
     * Called only while the view is VISIBLE and its Context's Activity is alive.
     */
    protected void onPageResume(Context context) {

    }


    protected void onPagePause(Context context) {
    }

}
