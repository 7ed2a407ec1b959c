/*
 * Callback for the expiry date picker: either a picked date or the long-term choice.
 */
package com.solnorix.plugin.wallet.dialog.datepicker;

import com.wheelpicker.PickedDate;

public interface ExpiryDateListener {

    void onLongTermSelected();

    void onDateSelected(PickedDate date);
}
