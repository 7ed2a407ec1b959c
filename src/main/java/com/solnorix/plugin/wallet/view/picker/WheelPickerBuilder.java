/*
 * Adds createOptionBuilder, which returns the same new PickerConfig.Builder as of; the static show
 * methods are reached through DatePickerBuilder.
 */
package com.solnorix.plugin.wallet.view.picker;

import android.content.Context;

import com.wheelpicker.PickerConfig;

/** {@link DatePickerBuilder} under the name the ID-photo screen uses. */
public class WheelPickerBuilder extends DatePickerBuilder {

    public static PickerConfig.Builder createOptionBuilder(Context context) {
        return of(context);
    }
}
