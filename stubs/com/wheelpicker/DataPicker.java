// Stand-in for the wheel picker library's date picker dialog (not served).
package com.wheelpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Shows year / month (/ day) wheels in a dialog; OK reports the picked date.
 */
public final class DataPicker {

    /**
     * Year, month and day wheels.
     */
    public static final int TYPE_YEAR_MONTH_DAY = 2;
    /**
     * Year and month wheels (the day is the 1st).
     */
    public static final int TYPE_YEAR_MONTH = 3;

    private DataPicker() {
    }

    public static AlertDialog pickDate(Context context, Date initial, int type, PickerConfig config,
                                       DateSelectListener listener) {
        return builder(context, initial, type, config, listener).show();
    }

    /**
     * The picker's dialog, not shown yet, so a caller may add a button of its own.
     */
    public static AlertDialog.Builder builder(Context context, Date initial, int type, PickerConfig config,
                                              final DateSelectListener listener) {
        if (config == null) {
            config = new PickerConfig.Builder(context).build();
        }
        Calendar now = Calendar.getInstance();
        Calendar start = Calendar.getInstance();
        if (initial != null && initial.getTime() > 0) {
            start.setTime(initial);
        }
        int thisYear = now.get(Calendar.YEAR);
        final NumberPicker year = wheel(context, thisYear - config.yearsBefore, thisYear + config.yearsAfter,
                start.get(Calendar.YEAR), config.textSize);
        final NumberPicker month = wheel(context, 1, 12, start.get(Calendar.MONTH) + 1, config.textSize);
        final NumberPicker day = wheel(context, 1, 31, start.get(Calendar.DAY_OF_MONTH), config.textSize);
        final boolean withDay = type != TYPE_YEAR_MONTH;
        day.setVisibility(withDay ? View.VISIBLE : View.GONE);
        NumberPicker.OnValueChangeListener fitDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fitDays(year, month, day);
            }
        };
        year.setOnValueChangedListener(fitDays);
        month.setOnValueChangedListener(fitDays);
        fitDays(year, month, day);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        wheels.addView(year);
        wheels.addView(month);
        wheels.addView(day);
        return new AlertDialog.Builder(context)
                .setView(wheels)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.onDateSelected(new PickedDate(year.getValue(), month.getValue(),
                                    withDay ? day.getValue() : 1));
                        }
                    }
                });
    }

    private static NumberPicker wheel(Context context, int min, int max, int value, int textSize) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(Math.max(min, Math.min(max, value)));
        picker.setWrapSelectorWheel(false);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        if (textSize > 0) {
            for (int i = 0; i < picker.getChildCount(); i++) {
                if (picker.getChildAt(i) instanceof EditText) {
                    ((EditText) picker.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                }
            }
        }
        return picker;
    }

    private static void fitDays(NumberPicker year, NumberPicker month, NumberPicker day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year.getValue(), month.getValue() - 1, 1);
        day.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }
}
