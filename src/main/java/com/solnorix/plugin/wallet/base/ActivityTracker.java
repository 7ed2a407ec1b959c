/*
 * A process-wide singleton that forwards activity lifecycle events and page-change notices to the
 * registered PageListener objects. It also records the name of the page last passed to recordPage.
 * Callers push events in through the dispatch methods. Listeners sit in a hash set, so each
 * distinct listener receives each event once, in no fixed order.
 */
package com.solnorix.plugin.wallet.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.HashSet;
import java.util.Set;

/**
 * 监视当前所在Activity与MVP中View的交互
 */
public final class ActivityTracker {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final ActivityTracker instance = new ActivityTracker();
    /**
     * The set is hash-based, so adding the same listener twice keeps one entry. Removal matches on
     * the listener's equals and hashCode.
     */
    private final Set<PageListener> listeners = new HashSet<>();
    private String currentPageName;

    private ActivityTracker() {
    }

    public static ActivityTracker getInstance() {
        return instance;
    }

    /*
     * -------------- Lifecycle --------------
     */
    public void dispatchCreated(@NonNull Activity activity, @Nullable Bundle savedState) {
        // Listeners run while the lock is held, over a copy, so a callback may add or remove a
        // listener.
        synchronized (listeners) {
            for (PageListener listener : new HashSet<>(listeners)) {
                listener.onActivityCreated(activity, savedState);
            }
        }
    }

    public void dispatchResumed(@NonNull Activity activity) {
        synchronized (listeners) {
            for (PageListener listener : new HashSet<>(listeners)) {
                listener.onActivityResumed(activity);
            }
        }
    }

    /**
     * The page name a BaseActivity reports through getPageName takes priority. Other activities
     * fall back to their simple class name: a plain class SettingsActivity is recorded as
     * "SettingsActivity".
     */
    public void recordPage(@NonNull Activity activity) {
        if (activity instanceof BaseActivity) {
            currentPageName = ((BaseActivity) activity).getPageName();
        } else {
            currentPageName = activity.getClass().getSimpleName();
        }
    }

    /*
     * -------------- View --------------
     */
    public void dispatchPageChanged(@Nullable String source) {
        // Uses the same copy-then-iterate pattern as the lifecycle dispatchers. A null source is
        // passed to every listener unchanged.
        synchronized (listeners) {
            for (PageListener listener : new HashSet<>(listeners)) {
                listener.onPageChanged(source);
            }
        }
    }


    /**
     * A null listener is ignored rather than stored, so the dispatch loops never meet a null
     * element.
     */
    public void addListener(@Nullable PageListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(@Nullable PageListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                listeners.remove(listener);
            }
        }
    }

    /**
     * Page Listener
     */
    public interface PageListener {
        /**
         * Called when activity resumed
         */
        void onActivityResumed(@NonNull Activity activity);

        /**
         * Called when activity created
         */
        void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedState);

        /**
         * Called when some view showed
         */
        void onPageChanged(@Nullable String source);
    }
}
