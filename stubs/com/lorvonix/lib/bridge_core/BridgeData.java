// Stand-in for the JS bridge library com.lorvonix.lib.bridge_core (not served).
package com.lorvonix.lib.bridge_core;

/**
 * The answer to a page call: code (0 success), reason and data.
 */
public class BridgeData {
    private int code;
    private String reason;
    private final Object data;

    public BridgeData(Object data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public Object getData() {
        return data;
    }
}
