/*
 * Its one static method adapts a DatePickerCallback to ExpiryDateListener and returns whatever
 * ExpiryDatePickerDialog.show returns. The private constructor prevents instances.
 */
package com.solnorix.plugin.wallet.dialog.datepicker;

import android.app.AlertDialog;
import android.content.Context;

import com.wheelpicker.PickedDate;
import com.wheelpicker.PickerConfig;

import java.util.Date;

/**
 * The {@link ExpiryDatePickerDialog} under the name the ID-photo screen uses.
 */
public final class DatePickerHelper {

    private DatePickerHelper() {
    }

    public static AlertDialog show(Context context, Date selected, PickerConfig config,
                                   final DatePickerCallback callback) {
        // callback must be non-null, because both forwarding methods call it without a check.
        return ExpiryDatePickerDialog.show(context, selected, config, new ExpiryDateListener() {
            @Override
            public void onLongTermSelected() {
                callback.onDefaultSelected();
            }

            @Override
            public void onDateSelected(PickedDate date) {
                callback.onDateSelected(date);
            }
        });
    }
}
