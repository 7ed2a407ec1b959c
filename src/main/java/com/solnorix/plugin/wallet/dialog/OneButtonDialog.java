/*
 * Adapts a DialogClickListener to TipsDialog's Callback2 and lets callers restyle the btn_confirm
 * button. The chosen background and text colour are kept in fields and applied both when they are
 * set and in initViews, so they take effect whether they are set before or after the views exist.
 */
package com.solnorix.plugin.wallet.dialog;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.widget.Button;

import com.solnorix.plugin.wallet.R;

/**
 * A {@link TipsDialog} whose one button reports through {@link DialogClickListener}; the button's
 * background and text colour may be changed.
 */
public class OneButtonDialog extends TipsDialog {

    /**
     * Zero means unset, and applyButtonStyle then leaves that attribute of the button as it is.
     */
    private int buttonBackground;
    private int buttonTextColor;

    public OneButtonDialog(@NonNull Context context, final DialogClickListener listener) {
        super(context, listener == null ? null : new Callback2() {
            @Override
            public void onConfirm() {
                listener.onClick();
            }
        });
    }

    @Override
    protected void initViews() {
        // super runs first so the button exists before the stored style is applied.
        super.initViews();
        applyButtonStyle();
    }

    public void setContentText(@StringRes int message) {
        setMessageRes(message);
    }

    public void setButtonBackground(@DrawableRes int background) {
        this.buttonBackground = background;
        applyButtonStyle();
    }

    public void setButtonTextColor(@ColorRes int color) {
        this.buttonTextColor = color;
        applyButtonStyle();
    }

    private void applyButtonStyle() {
        Button button = (Button) findViewById(R.id.btn_confirm);
        // There is no button before the layout is inflated; the stored values are applied later
        // from initViews.
        if (button == null) {
            return;
        }
        if (buttonBackground != 0) {
            button.setBackgroundResource(buttonBackground);
        }
        if (buttonTextColor != 0) {
            // buttonTextColor holds a colour resource id, so it is resolved here into a colour
            // value.
            button.setTextColor(getContext().getResources().getColor(buttonTextColor));
        }
    }

    public interface DialogClickListener {
        void onClick();
    }
}
