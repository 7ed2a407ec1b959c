/*
 * Builds and shows a year-month-day wheel picker whose two outcomes, a picked date and the extra
 * neutral long-term button, both report to one ExpiryDateListener. The picker's own select
 * callback is forwarded unchanged, so the caller handles both outcomes through a single interface.
 */
package com.solnorix.plugin.wallet.dialog.datepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.solnorix.plugin.wallet.R;
import com.wheelpicker.DataPicker;
import com.wheelpicker.DateSelectListener;
import com.wheelpicker.PickedDate;
import com.wheelpicker.PickerConfig;

import java.util.Date;

/**
 * The year-month-day picker for an ID's expiry date, with one more choice: long term.
 */
public final class ExpiryDatePickerDialog {

    private ExpiryDatePickerDialog() {
    }

    /**
     * Returns the dialog already shown, so the caller can keep it and dismiss it later. The
     * listener is called without a null check in both callbacks, so it must not be null.
     */
    public static AlertDialog show(Context context, Date selected, PickerConfig config,
                                   final ExpiryDateListener listener) {
        return DataPicker.builder(context, selected, DataPicker.TYPE_YEAR_MONTH_DAY, config,
                new DateSelectListener() {
                    @Override
                    public void onDateSelected(PickedDate date) {
                        listener.onDateSelected(date);
                    }
                })
                .setNeutralButton(R.string.long_term, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onLongTermSelected();
                    }
                })
                .show();
    }
}
