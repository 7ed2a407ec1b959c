/*
 * Builds a 4x3 keypad in code and keeps the typed digits in a StringBuilder capped at
 * PASSWORD_LENGTH. Each tap first tells the event listener. onKey then appends a digit or removes
 * the last one. Only if the text changed does notifyInput send the text, its length and whether it
 * is full. The three setCallback overloads all store one InputCallback, adapting the shorter
 * interfaces, so the last one set wins.
 */
package com.solnorix.plugin.wallet.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Digit keyboard for the six-digit pay password. Each key press reports the digits so far, and
 * whether all six are in, to the one callback set.
 */
public class PasswordKeyboard extends LinearLayout {
    public static final int PASSWORD_LENGTH = 6;
    /**
     * Backspace symbol, used both as the key label and as the value onKey compares against.
     */
    static final String DELETE = "\u232B";
    /**
     * The empty string makes a blank cell left of 0; it gets no background and no click listener.
     */
    private static final String[][] KEYS = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {"", "0", DELETE}};

    private final StringBuilder password = new StringBuilder();
    private InputCallback callback;
    private EventListener eventListener;

    public PasswordKeyboard(Context context) {
        this(context, null);
    }

    public PasswordKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.LTGRAY);
        // 52dp key height converted to pixels.
        int height = (int) (52 * getResources().getDisplayMetrics().density);
        for (String[] row : KEYS) {
            LinearLayout line = new LinearLayout(context);
            for (String key : row) {
                TextView button = new TextView(context);
                button.setText(key);
                button.setGravity(Gravity.CENTER);
                button.setTextSize(22);
                button.setTextColor(Color.BLACK);
                LayoutParams lp = new LayoutParams(0, height, 1);
                // The 1 px margins let the gray keyboard background show as grid lines between the
                // white keys.
                lp.setMargins(1, 1, 1, 1);
                if (!key.isEmpty()) {
                    button.setBackgroundColor(Color.WHITE);
                    button.setOnClickListener(v -> onKey(key));
                }
                line.addView(button, lp);
            }
            addView(line);
        }
    }

    private void onKey(String key) {
        // Fires for every key tap, even one that changes nothing, such as a digit when six are
        // already in or delete on empty input.
        if (eventListener != null) {
            eventListener.onKeyClick();
        }
        // Delete on empty input, and digits past the sixth, return before notifyInput, so the
        // callback only hears real changes; after "123456", pressing 7 is ignored.
        if (DELETE.equals(key)) {
            if (password.length() == 0) {
                return;
            }
            password.deleteCharAt(password.length() - 1);
        } else if (password.length() < PASSWORD_LENGTH) {
            password.append(key);
        } else {
            return;
        }
        notifyInput();
    }

    private void notifyInput() {
        if (callback != null) {
            // completed is true exactly when the length reaches 6, and becomes false again after a
            // delete.
            callback.onInput(password.toString(), password.length(), password.length() == PASSWORD_LENGTH);
        }
    }

    public void setCallback(InputCallback callback) {
        this.callback = callback;
    }

    public void setCallback(Callback callback) {
        // The count is dropped in the adapter; the given callback is still called on every input
        // change.
        this.callback = (pwd, count, completed) -> callback.onInput(pwd, completed);
    }

    public void setCallback(Callback2 callback) {
        this.callback = (pwd, count, completed) -> callback.onInputChanged(pwd, completed);
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    /** Empties the input and tells the callback, so the password view shows no dots. */
    public void clear() {
        password.setLength(0);
        notifyInput();
    }

    public void reset() {
        clear();
    }

    public interface InputCallback {
        void onInput(String password, int count, boolean completed);
    }

    public interface Callback {
        void onInput(String password, boolean finished);
    }

    public interface Callback2 {
        void onInputChanged(String password, boolean finished);
    }

    public interface EventListener {
        void onKeyClick();
    }
}
