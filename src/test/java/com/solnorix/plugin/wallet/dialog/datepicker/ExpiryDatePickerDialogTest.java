/*
 * Opens ExpiryDatePickerDialog twice with the same start date and picker range. It clicks the
 * positive button the first time and the neutral button the second. The listener must record the
 * shown date and then the long-term choice, in that order.
 */
package com.solnorix.plugin.wallet.dialog.datepicker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.wheelpicker.PickedDate;
import com.wheelpicker.PickerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExpiryDatePickerDialogTest {

    @Test
    public void reportsTheShownDateOrLongTerm() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The range runs seven years back and fourteen ahead, so a start date three years ahead
        // falls inside the wheels.
        PickerConfig config = new PickerConfig.Builder(activity).setYearsBefore(7).setYearsAfter(14).build();
        Calendar start = Calendar.getInstance();
        // Calendar is lenient by default, so February 29 in a non-leap year rolls over to March 1.
        // The expected string below is built from this same normalised Calendar, so the test holds
        // in either kind of year.
        start.set(Calendar.getInstance().get(Calendar.YEAR) + 3, Calendar.FEBRUARY, 29);
        List<String> picked = new ArrayList<>();
        ExpiryDateListener listener = new ExpiryDateListener() {
            @Override
            public void onLongTermSelected() {
                picked.add("long term");
            }

            @Override
            public void onDateSelected(PickedDate date) {
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(date.getTime());
                // Calendar months are zero-based, hence the +1. The expected value uses the same
                // year-month-day format so the two compare as plain text.
                picked.add(c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH));
            }
        };

        AlertDialog dialog = ExpiryDatePickerDialog.show(activity, start.getTime(), config, listener);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A fresh dialog is opened for the neutral click, because a button click on an AlertDialog
        // dismisses it.
        ExpiryDatePickerDialog.show(activity, start.getTime(), config, listener)
                .getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Calendar expected = Calendar.getInstance();
        expected.setTime(start.getTime());
        assertEquals(List.of(expected.get(Calendar.YEAR) + "-" + (expected.get(Calendar.MONTH) + 1) + "-"
                + expected.get(Calendar.DAY_OF_MONTH), "long term"), picked);
    }
}
