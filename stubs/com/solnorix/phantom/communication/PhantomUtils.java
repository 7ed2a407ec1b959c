// Stand-in for the plug-in framework's helpers (com.solnorix.phantom.communication): host and plug-in share one process here.
package com.solnorix.phantom.communication;

import android.content.Context;

public final class PhantomUtils {
    public static Context getHostContext(Context pluginContext) {
        return pluginContext.getApplicationContext();
    }
}
