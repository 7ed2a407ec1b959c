/*
 * Provides a coupon card that draws a coloured triangle in its top-left corner over its children,
 * with the scene name written diagonally in it. The colour and name can be changed at runtime and
 * redraw at once, and an unusable coupon is shown at reduced opacity.
 */
package com.solnorix.plugin.wallet.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Coupon card: a coloured corner mark carrying the scene the coupon is for, dimmed when the
 * coupon can no longer be used.
 */
public class CouponLayout extends RelativeLayout {
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path corner = new Path();
    private String useSceneName;

    public CouponLayout(Context context) {
        this(context, null);
    }

    public CouponLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        cornerPaint.setColor(Color.GRAY);
        textPaint.setColor(Color.WHITE);
        // Multiplying by scaledDensity makes the text 10sp, so it follows the user's font size
        // setting.
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCouponUsable(boolean usable) {
        // An unusable coupon is drawn at 60 percent opacity, children included.
        setAlpha(usable ? 1f : 0.6f);
    }

    public void setSuperscriptColor(int color) {
        cornerPaint.setColor(color);
        invalidate();
    }

    public void setUseSceneName(String name) {
        useSceneName = name;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first, so the corner mark is painted on top of them.
        super.dispatchDraw(canvas);
        // The triangle has 48dp legs: at density 2 it runs from (0,0) to (96,0) and (0,96).
        float size = 48 * getResources().getDisplayMetrics().density;
        corner.reset();
        corner.moveTo(0, 0);
        corner.lineTo(size, 0);
        corner.lineTo(0, size);
        corner.close();
        canvas.drawPath(corner, cornerPaint);
        if (!TextUtils.isEmpty(useSceneName)) {
            canvas.save();
            // Rotating -45 degrees around the point one third along each leg lays the centred text
            // parallel to the triangle's long edge, inside the mark.
            canvas.rotate(-45, size / 3, size / 3);
            canvas.drawText(useSceneName, size / 3, size / 3, textPaint);
            canvas.restore();
        }
    }
}
