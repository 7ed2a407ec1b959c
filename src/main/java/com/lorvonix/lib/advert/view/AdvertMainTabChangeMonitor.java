/*
 * A process-wide singleton that records the current and previous bottom-tab names. On each tab
 * change it notifies only the registered listeners whose tab name matches either the new tab or
 * the tab just left. Listeners are kept in a copy-on-write list, so a listener can register or
 * unregister during a notification pass without breaking the loop.
 */
package com.lorvonix.lib.advert.view;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdvertMainTabChangeMonitor {
    private String currentTabName = "";

    private String previousTabName = "";

    private List<OnTabChangeListener> tabChangeListeners = new CopyOnWriteArrayList<>();

    // 线程安全地懒汉式单例
    private static final class Holder {
        /**
         * Created on the first call to get, through class initialisation of the holder.
         */
        private static final AdvertMainTabChangeMonitor instance = new AdvertMainTabChangeMonitor();
    }

    public static final AdvertMainTabChangeMonitor get() {
        return Holder.instance;
    }

    private AdvertMainTabChangeMonitor() {
    }

    // 底部tab切换时， 把该方法回调出来
    public void mainTabChanged(String tabName) {
        // The previous tab must be saved before the current one is replaced, because listeners are
        // matched against both.
        previousTabName = currentTabName;
        this.currentTabName = tabName;
        if (tabChangeListeners.size() == 0) {
            return;
        }
        for (OnTabChangeListener listener : tabChangeListeners) {
            String tabPageName = listener.getMainTabPageName();
            if (TextUtils.isEmpty(tabPageName)) {
                continue;
            }
            // Example: switching from "home" to "mine" notifies a "home" listener and a "mine"
            // listener, both with "mine". A "list" listener is not notified.
            if (tabPageName.equals(tabName) || tabPageName.equals(previousTabName)) {
                listener.mainTabVisibleChanged(tabName);
            }
        }
    }

    public String getCurrentTabPageName() {
        return currentTabName;
    }

    public void registerTabChangeListener(OnTabChangeListener listener) {
        if (listener == null) {
            return;
        }
        // Registering the same listener twice keeps one entry.
        if (!tabChangeListeners.contains(listener)) {
            tabChangeListeners.add(listener);
        }
    }

    public void unRegisterTabChangeListener(OnTabChangeListener listener) {
        if (listener == null) {
            return;
        }
        tabChangeListeners.remove(listener);
    }

    public interface OnTabChangeListener {
        String getMainTabPageName();

        void mainTabVisibleChanged(String newTabPageName);
    }
}
