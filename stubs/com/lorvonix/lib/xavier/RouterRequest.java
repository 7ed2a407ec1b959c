// Stand-in for the maker's router library (com.lorvonix.lib.xavier): a route request and the uri it was opened with.
package com.lorvonix.lib.xavier;

import android.net.Uri;

public class RouterRequest {
    public final Uri uri;

    public RouterRequest(Uri uri) {
        this.uri = uri;
    }
}
