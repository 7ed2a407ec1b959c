/*
 * Wraps an OnItemSelectedListener as an OptionListener so that picks arrive as
 * onItemSelected(which, caption). setItems loads the options from a string array resource. A null
 * listener is passed on as null.
 */
package com.solnorix.plugin.wallet.dialog;

import android.content.Context;
import android.support.annotation.ArrayRes;
import android.support.annotation.NonNull;

/**
 * The {@link OptionPickerDialog} under the name the photo picker uses.
 */
public class SelectPhotoDialog extends OptionPickerDialog {

    public SelectPhotoDialog(@NonNull Context context, final OnItemSelectedListener listener) {
        super(context, listener == null ? null : new OptionListener() {
            @Override
            public void onOptionSelected(int position, String option) {
                listener.onItemSelected(position, option);
            }
        });
    }

    public void setItems(@ArrayRes int arrayRes) {
        setOptions(arrayRes);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int which, String caption);
    }
}
