/*
 * Clips its children to a rounded rectangle. The radius comes from a layout attribute,
 * onSizeChanged rebuilds the clip path to the new bounds, and dispatchDraw applies it around child
 * drawing. A radius of zero draws without clipping.
 */
package com.solnorix.plugin.iou.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.solnorix.plugin.wallet.R;

public class RoundCornerView extends FrameLayout {

    private Path clipPath;

    private int radius = 0;

    public RoundCornerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundCorderView);
            // Reads the first attribute of the styleable as a pixel offset, defaulting to 0, which
            // turns clipping off.
            radius = a.getDimensionPixelOffset(0, 0);
            a.recycle();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (radius > 0) {
            clipPath = new Path();
            RectF rectF = new RectF(0, 0, w, h);
            // For a 200 by 100 view with radius 16, this clips to the full bounds with 16 px
            // corner arcs.
            clipPath.addRoundRect(rectF, radius, radius, Path.Direction.CW);
            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (radius > 0 && clipPath != null) {
            canvas.save();
            canvas.clipPath(clipPath);
            super.dispatchDraw(canvas);
            canvas.restore();
        } else {
            super.dispatchDraw(canvas);
        }
    }
}
