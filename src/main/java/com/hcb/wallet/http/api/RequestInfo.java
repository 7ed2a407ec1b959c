/*
 * Always sent as a POST; null values are left out, and a null map fails the send as
 * INTERNAL_ERROR.
 */
package com.hcb.wallet.http.api;

import java.util.Map;

/** What goes on the wire: URL, form fields (File values as parts) and headers. */
public interface RequestInfo {
    String getUrl();

    Map<String, Object> getParams();

    Map<String, String> getHeaders();
}
