package com.solnorix.utils.date;

/** The date formatter under another name: see {@link DateFormatter}. */
public class DateUtils extends DateFormatter {
}
