// Stand-in for the lorvonix lifecycle library: forwards one activity's resume/pause/destroy to the given callbacks.
package com.lorvonix.lib.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.lorvonix.lib.lifecycle.interface_.ACTIVITIES;
import com.lorvonix.lib.lifecycle.interface_.LifecycleListen;

import java.util.ArrayList;
import java.util.List;

public final class Lifecycle {

    public static Builder activity(Activity activity) {
        return new Builder(activity);
    }

    public static final class Builder {
        private final Activity activity;
        private final List<Object> callbacks = new ArrayList<>();

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder with(Object callback) {
            callbacks.add(callback);
            return this;
        }

        public LifecycleListen listen() {
            final Application app = activity.getApplication();
            final Application.ActivityLifecycleCallbacks cb = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityResumed(Activity a) {
                    if (a != activity) return;
                    for (Object c : new ArrayList<>(callbacks)) {
                        if (c instanceof ACTIVITIES.OnResume) ((ACTIVITIES.OnResume) c).onResume(a);
                    }
                }

                @Override
                public void onActivityPaused(Activity a) {
                    if (a != activity) return;
                    for (Object c : new ArrayList<>(callbacks)) {
                        if (c instanceof ACTIVITIES.OnPause) ((ACTIVITIES.OnPause) c).onPause(a);
                    }
                }

                @Override
                public void onActivityDestroyed(Activity a) {
                    if (a != activity) return;
                    for (Object c : new ArrayList<>(callbacks)) {
                        if (c instanceof ACTIVITIES.OnDestroy) ((ACTIVITIES.OnDestroy) c).onDestroy(a);
                    }
                }

                @Override
                public void onActivityCreated(Activity a, Bundle b) {
                }

                @Override
                public void onActivityStarted(Activity a) {
                }

                @Override
                public void onActivityStopped(Activity a) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity a, Bundle b) {
                }
            };
            if (app != null) {
                app.registerActivityLifecycleCallbacks(cb);
            }
            return new LifecycleListen() {
                @Override
                public void quit() {
                    callbacks.clear();
                    if (app != null) {
                        app.unregisterActivityLifecycleCallbacks(cb);
                    }
                }
            };
        }
    }

    private Lifecycle() {
    }
}
