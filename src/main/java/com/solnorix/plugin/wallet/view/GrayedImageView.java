/*
 * Provides an ImageView that, when the grayEnable attribute is set, applies a zero-saturation
 * colour filter whenever it is disabled and clears the filter when it is enabled. The setEnabled
 * override is the single place that keeps the filter in step with the state.
 */
package com.solnorix.plugin.wallet.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.solnorix.plugin.wallet.R;

/** ImageView that shows its picture in gray while disabled (when grayEnable is set). */
public class GrayedImageView extends ImageView {
    private boolean grayEnable;

    public GrayedImageView(Context context) {
        this(context, null);
    }

    public GrayedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GrayedImageView);
            grayEnable = a.getBoolean(R.styleable.GrayedImageView_grayEnable, false);
            a.recycle();
        }
        // Re-applies the current enabled state now that grayEnable has been read, so a view
        // declared disabled in XML starts out gray.
        setEnabled(isEnabled());
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (grayEnable && !enabled) {
            ColorMatrix matrix = new ColorMatrix();
            // Zero saturation keeps each pixel's brightness but removes its colour, which renders
            // the image in gray.
            matrix.setSaturation(0);
            setColorFilter(new ColorMatrixColorFilter(matrix));
        } else {
            // Any colour filter, including one set from outside, is cleared whenever the view
            // becomes enabled or grayEnable is off.
            clearColorFilter();
        }
    }
}
