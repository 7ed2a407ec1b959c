/*
 * Builds its row in code: a label, a phone EditText taking the remaining width, and a "modify"
 * text. The number starts read-only. Tapping modify unlocks and clears the field, focuses it and
 * calls both names on the listener. getReserveMobile reads whatever the field holds, without
 * spaces.
 */
package com.solnorix.plugin.wallet.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnorix.plugin.wallet.R;

/**
 * The bank's reserved phone number, shown masked; "modify" lets the user type another one,
 * which the listener is told about.
 */
public class BankReserveMobileBaseView extends LinearLayout {
    private final EditText mobileEdit;
    private ReserveMobileListener listener;

    public BankReserveMobileBaseView(Context context) {
        this(context, null);
    }

    public BankReserveMobileBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView label = new TextView(context);
        label.setText(R.string.reserved_phone_number);
        mobileEdit = new EditText(context);
        mobileEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        // Disabled so the preset number cannot be edited until modify is tapped.
        mobileEdit.setEnabled(false);
        TextView modify = new TextView(context);
        modify.setText(R.string.modify_phone_number);
        // The click runs the same steps on every tap, so a second tap clears a number the user has
        // already started typing.
        modify.setOnClickListener(v -> {
            mobileEdit.setEnabled(true);
            mobileEdit.setText(null);
            mobileEdit.requestFocus();
            if (listener != null) {
                listener.onModifyMobile();
                listener.onModifyMobileClick();
            }
        });
        addView(label);
        // Width 0 with weight 1 lets the field take all space the label and modify text leave.
        addView(mobileEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(modify);
    }

    public String getReserveMobile() {
        // Spaces are removed, so a number shown in groups as "1xx xxxx xxxx" is returned as its
        // digits only; no masking is undone.
        return mobileEdit.getText().toString().replace(" ", "");
    }

    public void setReserveMobile(String mobile) {
        mobileEdit.setText(mobile);
    }

    public void setReserveMobileListener(ReserveMobileListener listener) {
        this.listener = listener;
    }

    /** Screens override one of the two names. */
    public interface ReserveMobileListener {
        default void onModifyMobile() {
        }

        default void onModifyMobileClick() {
        }
    }
}
