// Stand-in for the lorvonix advert library's data callback.
package com.lorvonix.lib.advert.data;

import java.util.List;

public interface AdDataCallback {
    /** code -1: no advert for the position; otherwise the list holds at least one. */
    void onAdDataReady(int code, List<Advertisement> result);
}
