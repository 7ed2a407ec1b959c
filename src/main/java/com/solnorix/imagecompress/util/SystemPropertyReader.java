/*
 * Calls the hidden SystemProperties.get(key, def) through reflection.
 */
package com.solnorix.imagecompress.util;

import java.lang.reflect.Method;

/**
 * Reads an Android system property (android.os.SystemProperties is hidden API).
 */
public final class SystemPropertyReader {
    private SystemPropertyReader() {
    }

    public static String get(String key, String def) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, def);
        } catch (Exception e) {
            return def;
        }
    }
}
