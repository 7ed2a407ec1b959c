/*
 * Draws password boxes and dots without holding any text. setInputLength stores how many dots to
 * fill, clamped to 0..PASSWORD_LENGTH, and triggers a redraw. onMeasure asks for square boxes, and
 * onDraw outlines the strip, draws the dividers and fills one centered dot per typed digit.
 */
package com.solnorix.plugin.wallet.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Six boxes showing one dot per digit typed on the password keyboard. */
public class PasswordEditText extends View {
    private static final int BOXES = PasswordKeyboard.PASSWORD_LENGTH;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int inputLength;

    public PasswordEditText(Context context) {
        this(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(2);
        dotPaint.setColor(Color.BLACK);
    }

    public void setInputLength(int length) {
        // Out-of-range values are clamped, so -1 gives 0 dots and 9 gives 6.
        inputLength = Math.max(0, Math.min(length, BOXES));
        invalidate();
    }

    public int getInputLength() {
        return inputLength;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Asks for a height of width / 6 so the boxes are square; for example, 600 px wide asks
        // for 100 px tall. resolveSize still respects an exact or smaller height from the parent.
        setMeasuredDimension(width, resolveSize(width / BOXES, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float box = (float) getWidth() / BOXES;
        // Inset by one pixel so the 2-pixel stroke is not clipped at the edges.
        canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, linePaint);
        for (int i = 0; i < BOXES; i++) {
            if (i > 0) {
                canvas.drawLine(box * i, 0, box * i, getHeight(), linePaint);
            }
            if (i < inputLength) {
                // The dot radius is an eighth of the smaller of box width and height, so a 100 px
                // box gets a 12.5 px dot.
                canvas.drawCircle(box * i + box / 2, getHeight() / 2f, Math.min(box, getHeight()) / 8, dotPaint);
            }
        }
    }
}
