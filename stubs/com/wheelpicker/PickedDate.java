// Stand-in for the wheel picker library's picked date (not served).
package com.wheelpicker;

import java.util.Calendar;

/**
 * The date the user picked; {@link #getTime()} is its midnight in the default time zone.
 */
public class PickedDate {

    public final int year;
    /**
     * 1 to 12.
     */
    public final int month;
    public final int day;

    public PickedDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public long getTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis();
    }
}
