/*
 * Null becomes empty text and anything else uses its toString, so 30 gives "30".
 */
package com.solnorix.imagecompress.util;

/**
 * Turns a collected value into the text sent with the upload; a missing value becomes "".
 */
public final class ValueFormatter {
    private ValueFormatter() {
    }

    public static String format(Object value) {
        return value == null ? "" : value.toString();
    }
}
