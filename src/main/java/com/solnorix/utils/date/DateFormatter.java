/*
 * Formats milliseconds since the epoch, or a Date, with a SimpleDateFormat pattern in the default
 * locale and time zone.
 */
package com.solnorix.utils.date;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Formats a time with a pattern. date.DateUtils is the same helper under another name. */
public class DateFormatter {
    public static String format(long time, String pattern) {
        // A new formatter is made per call, so no SimpleDateFormat is shared between threads. An
        // invalid pattern throws IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    public static String format(Date date, String pattern) {
        return format(date.getTime(), pattern);
    }
}
