/*
 * Holds one process-wide flag that is false until setRouteToLoanPlugin runs, and reports every
 * setting to tracking.
 */
package com.solnorix.plugin.wallet.config;

import com.solnorix.plugin.wallet.tracking.PluginEventTracker;

/** Whether the IOU home (wallet_iou_index) goes to the loan plug-in; set when the routes are built. */
public final class LoanRouteConfig {
    private static boolean routeToLoanPlugin;

    public static void setRouteToLoanPlugin(boolean route) {
        routeToLoanPlugin = route;
        // The value is reported on every call, even when it has not changed.
        PluginEventTracker.reportRouteToPluginLoan(route);
    }

    public static boolean isRouteToLoanPlugin() {
        return routeToLoanPlugin;
    }
}
