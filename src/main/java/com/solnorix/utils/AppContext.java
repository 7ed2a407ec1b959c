/*
 * Static holder of the Application. init must be called before any getter, or the getters return
 * null. All three getters return the same object.
 */
package com.solnorix.utils;

import android.app.Application;
import android.content.Context;

/**
 * The plug-in's application context, set once by the Application at start.
 * AppContextHolder, AppHolder and ChangeNotifier are the same holder under other names.
 */
public class AppContext {
    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        return app;
    }

    public static Context getContext() {
        return app;
    }

    public static Context get() {
        return app;
    }
}
