/*
 * Receives either the default choice, which DatePickerHelper maps from the long-term option, or a
 * concrete PickedDate.
 */
package com.solnorix.plugin.wallet.dialog.datepicker;

import com.wheelpicker.PickedDate;

/**
 * The {@link ExpiryDateListener} under the names the ID-photo screen uses: the default choice is
 * the long-term one.
 */
public interface DatePickerCallback {

    void onDefaultSelected();

    void onDateSelected(PickedDate date);
}
