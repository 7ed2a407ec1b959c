// Stand-in for the lorvonix lifecycle library's activity callback interfaces.
package com.lorvonix.lib.lifecycle.interface_;

import android.app.Activity;

public interface ACTIVITIES {
    interface OnResume {
        void onResume(Activity activity);
    }

    interface OnPause {
        void onPause(Activity activity);
    }

    interface OnDestroy {
        void onDestroy(Activity activity);
    }
}
