/*
 * Immutable key and text value pair, created through create and printed as key=value, for example
 * "sdkInt=30".
 */
package com.solnorix.imagecompress;

/**
 * One collected attribute: a key and its text value.
 */
public final class DeviceAttribute {
    public final String key;
    public final String value;

    private DeviceAttribute(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public static DeviceAttribute create(String key, String value) {
        return new DeviceAttribute(key, value);
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
