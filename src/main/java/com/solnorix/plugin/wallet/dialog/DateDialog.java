/*
 * Keeps the chosen year, month and day in fields. updatePickers clamps them to a range from
 * 1900-01-01 up to a settable max date, then rebuilds each wheel's bounds. Any wheel change reads
 * all three wheels back into the fields and clamps again, so the month and day wheels shrink or
 * grow as the year or month moves. setMaxDate and setSelectedDate may be called before the views
 * exist; the fields hold the values until initViews applies them.
 */
package com.solnorix.plugin.wallet.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.NumberPicker;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.listener.SafeClickListener;

import java.util.Calendar;
import java.util.Locale;

/**
 * A bottom sheet with year, month and day wheels. Confirm reports the date, also as
 * "yyyy-MM-dd"; no date after the max date can be picked.
 */
public class DateDialog extends BottomDialog {

    private static final int MIN_YEAR = 1900;

    private final DateSelectedListener listener;
    /**
     * Until setMaxDate is called, the limit is 31 December, 100 years after the current year.
     */
    private int maxYear = Calendar.getInstance().get(Calendar.YEAR) + 100;
    private int maxMonth = 12;
    private int maxDay = 31;
    private int year = Calendar.getInstance().get(Calendar.YEAR);
    /**
     * Calendar counts months from 0, while the wheels and the listener count them from 1.
     */
    private int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
    private int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;

    public DateDialog(@NonNull Context context, DateSelectedListener listener) {
        super(context);
        this.listener = listener;
        setCancelable(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_date;
    }

    @Override
    protected void initViews() {
        yearPicker = (NumberPicker) findViewById(R.id.picker_year);
        monthPicker = (NumberPicker) findViewById(R.id.picker_month);
        dayPicker = (NumberPicker) findViewById(R.id.picker_day);
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // All three wheels are read back whichever one moved, because the clamping below
                // may have to change the others.
                year = yearPicker.getValue();
                month = monthPicker.getValue();
                day = dayPicker.getValue();
                updatePickers();
            }
        };
        yearPicker.setOnValueChangedListener(onChange);
        monthPicker.setOnValueChangedListener(onChange);
        dayPicker.setOnValueChangedListener(onChange);
        findViewById(R.id.btn_dismiss).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.btn_confirm).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // The fields are already clamped, so the reported date never passes the max date.
                // The text pads to four, two and two digits, so 2024, 3, 7 becomes 2024-03-07, and
                // Locale.US keeps the digits ASCII whatever the device language.
                dismiss();
                if (listener != null) {
                    listener.onDateSelected(year, month, day,
                            String.format(Locale.US, "%04d-%02d-%02d", year, month, day));
                }
            }
        });
        // Gives the wheels their bounds and the values held in the fields, including any values
        // set before the views existed.
        updatePickers();
    }

    /**
     * Month is 1 to 12.
     */
    public void setMaxDate(int year, int month, int day) {
        this.maxYear = year;
        this.maxMonth = month;
        this.maxDay = day;
        updatePickers();
    }

    public void setSelectedDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        updatePickers();
    }

    private void updatePickers() {
        // The order matters: year first, then month against that year's last month, then day
        // against that month's length. With a max of 2024-02-10, year 2030 becomes 2024, month 5
        // becomes 2, and day 29 becomes 10.
        year = Math.max(MIN_YEAR, Math.min(year, maxYear));
        int lastMonth = year == maxYear ? maxMonth : 12;
        month = Math.max(1, Math.min(month, lastMonth));
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // clear() drops the time fields, and the date is set to the first of the month, so the
        // actual maximum is that month's length, for example 29 for February 2024.
        int lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (year == maxYear && month == maxMonth) {
            lastDay = Math.min(lastDay, maxDay);
        }
        day = Math.max(1, Math.min(day, lastDay));
        // Before initViews only the fields are clamped; the wheels receive them later.
        if (yearPicker == null) {
            return;
        }
        set(yearPicker, MIN_YEAR, maxYear, year);
        set(monthPicker, 1, lastMonth, month);
        set(dayPicker, 1, lastDay, day);
    }

    /**
     * Bounds are set before the value because NumberPicker clamps setValue to the range it holds
     * at that moment.
     */
    private static void set(NumberPicker picker, int min, int max, int value) {
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
    }

    public interface DateSelectedListener {
        void onDateSelected(int year, int month, int day, String dateText);
    }
}
