/*
 * EditText that puts the grouping spaces back after every change for the phone, bank card and ID
 * number types, keeping the caret after the same character. The content type, set from XML or
 * setContentType, picks a row in GROUPS and MAX_CHARS. The text watcher calls format, which strips
 * the spaces, rebuilds the text with group and writes it back. getInputText removes the spaces
 * again for callers.
 */
package com.solnorix.plugin.wallet.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.widget.EditText;

import com.solnorix.plugin.wallet.R;

/**
 * EditText that groups what is typed by its content type (phone 3-4-4, bank card by four,
 * ID number 6-8-4); {@link #getInputText()} gives the text without the spaces.
 */
public class WalletEditText extends EditText {
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_PHONE = 1;
    public static final int TYPE_BANK_CARD = 2;
    public static final int TYPE_ID_CARD = 3;

    /**
     * Group sizes for each type, indexed by the TYPE_ constants; null means plain text with no
     * formatting.
     */
    private static final int[][] GROUPS = {null, {3, 4, 4}, {4, 4, 4, 4, 4}, {6, 8, 4}};
    /**
     * Maximum characters without spaces, using the same index as GROUPS.
     */
    private static final int[] MAX_CHARS = {0, 11, 19, 18};

    private int contentType;
    private boolean formatting;

    public WalletEditText(Context context) {
        this(context, null);
    }

    public WalletEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WalletEditText);
            setContentType(a.getInt(R.styleable.WalletEditText_contentType, TYPE_TEXT));
            a.recycle();
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!formatting && GROUPS[contentType] != null) {
                    format(s);
                }
            }
        });
    }

    /**
     * type must be one of the TYPE_ constants, since it indexes both arrays. The length limit
     * counts the spaces, so a phone allows 11 + 3 - 1 = 13 characters and a bank card 19 + 5 - 1 =
     * 23.
     */
    void setContentType(int type) {
        contentType = type;
        if (GROUPS[type] != null) {
            int max = MAX_CHARS[type];
            setFilters(new InputFilter[]{new InputFilter.LengthFilter(max + GROUPS[type].length - 1)});
            // ID numbers keep their existing key listener and input type; only phone and card
            // input are limited to digits and space.
            if (type != TYPE_ID_CARD) {
                // digits plus the grouping spaces, which a plain number key listener would filter out
                setKeyListener(DigitsKeyListener.getInstance("0123456789 "));
                setRawInputType(InputType.TYPE_CLASS_NUMBER);
            }
        }
    }

    private void format(Editable s) {
        int cursor = getSelectionEnd();
        int charsBeforeCursor = 0;
        StringBuilder raw = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c != ' ') {
                raw.append(c);
                if (i < cursor) {
                    charsBeforeCursor++;
                }
            }
        }
        String grouped = group(raw.toString(), GROUPS[contentType]);
        // Returning when nothing changed ends the cycle, because replace triggers afterTextChanged
        // again.
        if (grouped.contentEquals(s)) {
            return;
        }
        // formatting stays true during replace, so the nested afterTextChanged call skips format.
        formatting = true;
        s.replace(0, s.length(), grouped);
        formatting = false;
        int pos = 0;
        // Steps through the new text until as many non-space characters have been passed as were
        // before the caret; typing "1381" becomes "138 1" with the caret at position 5.
        for (int seen = 0; pos < grouped.length() && seen < charsBeforeCursor; pos++) {
            if (grouped.charAt(pos) != ' ') {
                seen++;
            }
        }
        setSelection(Math.min(pos, s.length()));
    }

    /**
     * Adds a space each time the current group fills, and reuses the last size past the last
     * group. "13812345678" with {3,4,4} gives "138 1234 5678"; "12345678" with {4} gives "1234
     * 5678"; empty input gives an empty string.
     */
    static String group(String raw, int[] groups) {
        StringBuilder out = new StringBuilder();
        int index = 0;
        int group = 0;
        int inGroup = 0;
        while (index < raw.length()) {
            if (inGroup == groups[Math.min(group, groups.length - 1)]) {
                out.append(' ');
                group++;
                inGroup = 0;
            }
            out.append(raw.charAt(index++));
            inGroup++;
        }
        return out.toString();
    }

    public String getInputText() {
        return getText().toString().replace(" ", "");
    }
}
