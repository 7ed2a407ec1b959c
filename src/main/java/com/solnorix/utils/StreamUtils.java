/*
 * Closes each argument in order, skipping nulls and swallowing any Exception from close, so a
 * failure does not stop the later ones from closing. closeAll makes the same call.
 */
package com.solnorix.utils;

import java.io.Closeable;

/** Closes streams, ignoring nulls and failures. io.IoUtils is the same helper under another name. */
public class StreamUtils {
    public static void closeQuietly(Closeable... closeables) {
        for (Closeable c : closeables) {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static void closeAll(Closeable... closeables) {
        closeQuietly(closeables);
    }
}
