/*
 * Starts the plug-in: when the Application is created it initialises AppContext with itself and
 * only then registers the default wallet routes.
 */
package com.solnorix.plugin.wallet;

import android.app.Application;

import com.solnorix.plugin.wallet.utils.WalletRouter;
import com.solnorix.utils.AppContext;

/** The plug-in's start: the app-context holders, then the routes handed to the host. */
public class PluginWalletApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before route registration, so AppContext is already set while the routes are
        // registered.
        AppContext.init(this);
        WalletRouter.registerDefaultRoutes();
    }
}
