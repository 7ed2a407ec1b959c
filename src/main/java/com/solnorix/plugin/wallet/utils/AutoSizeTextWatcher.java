/*
 * Switches an EditText between two pixel text sizes: one while it holds no text and one once it
 * holds any. The constructor applies the size that matches the current text. After that,
 * afterTextChanged calls setTextSize only when the text crosses between empty and non-empty, and
 * the state field records which side it is on. Nothing changes on edits until the caller registers
 * this watcher on the same EditText with addTextChangedListener.
 */
package com.solnorix.plugin.wallet.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.widget.EditText;

public class AutoSizeTextWatcher implements TextWatcher {

    private final float filledTextSize;
    private final float emptyTextSize;
    private final EditText editText;
    // 0: empty, 1: filled
    private int state = 0;

    public AutoSizeTextWatcher(EditText editText, float filledTextSize, float emptyTextSize) {
        this.filledTextSize = filledTextSize;
        this.emptyTextSize = emptyTextSize;
        this.editText = editText;

        if (TextUtils.isEmpty(editText.getText().toString())) {
            state = 0;
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, emptyTextSize);
        } else {
            state = 1;
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, filledTextSize);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only a crossing calls setTextSize, so typing a second character into non-empty text
        // leaves state at 1 and does not resize.
        if (s.length() > 0) {
            if (state != 1) {
                state = 1;
                editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, filledTextSize);
            }
        } else {
            if (state != 0) {
                state = 0;
                editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, emptyTextSize);
            }
        }
    }
}
