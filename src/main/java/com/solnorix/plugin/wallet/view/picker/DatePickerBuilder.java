/*
 * Static entry points to the wheel date picker. of and builder both return a new
 * PickerConfig.Builder, and show and showDatePicker both pass their arguments unchanged to
 * DataPicker.pickDate. A caller builds a PickerConfig first, then shows the picker with the
 * selected date, the type and a listener for the picked date.
 */
package com.solnorix.plugin.wallet.view.picker;

import android.content.Context;

import com.wheelpicker.DataPicker;
import com.wheelpicker.DateSelectListener;
import com.wheelpicker.PickerConfig;

import java.util.Date;

/**
 * Options and dialog of the wheel date picker. type 2: year, month and day; 3: year and month.
 * The builder and the show call each go by several names in the screens.
 */
public class DatePickerBuilder {

    public static PickerConfig.Builder of(Context context) {
        return new PickerConfig.Builder(context);
    }

    public static PickerConfig.Builder builder(Context context) {
        return of(context);
    }

    public static void show(Context context, Date selected, int type, PickerConfig config, DateSelectListener listener) {
        // What happens with a null date or an unknown type is decided inside DataPicker.pickDate.
        DataPicker.pickDate(context, selected, type, config, listener);
    }

    public static void showDatePicker(Context context, Date selected, int type, PickerConfig config,
                                      DateSelectListener listener) {
        show(context, selected, type, config, listener);
    }
}
