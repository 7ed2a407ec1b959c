/*
 * Holds the Status names used to classify failed requests.
 */
package com.solnorix.host.client.http.wlqq;

public class WlqqTaskResult {
    /** Why a host-proxied request failed; the host answers one of these names. */
    public enum Status {
        IO_ERROR, JSON_ERROR, TIMEOUT_ERROR, INTERNAL_ERROR, DNS_ERROR, UNKNOWN_ERROR
    }
}
