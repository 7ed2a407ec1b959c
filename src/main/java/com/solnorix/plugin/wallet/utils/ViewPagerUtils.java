/*
 * Adjusts ViewPager scrolling and view sizing. replaceScroller uses reflection to swap the pager's
 * private scroller for a PagerScroller that keeps the pager's own static interpolator.
 * measureWithAspectRatio turns a pair of measure specs into specs that keep a width-to-height
 * ratio, for use in onMeasure.
 */
package com.solnorix.plugin.wallet.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Interpolator;

import java.lang.reflect.Field;

public final class ViewPagerUtils {

    public static boolean replaceScroller(@NonNull final Context context, @NonNull final ViewPager pager,
                                          final int scrollFactor) {
        boolean success = false;

        try {
            // Both fields are looked up by name. If either is missing or inaccessible, the
            // exception is printed and false is returned; the scroller is set only after every
            // lookup has succeeded.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);

            // sInterpolator is static, so get(null) reads it without a pager instance.
            PagerScroller scroller = new PagerScroller(context, (Interpolator) interpolatorField.get(null),
                    scrollFactor);
            scrollerField.set(pager, scroller);
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }

        return success;
    }

    /**
     * calculate size for the view according to the aspect ratio;
     * the method is useful in onMeasure()
     * @param aspectRatio target aspect ratio: width / height
     * @param widthMeasureSpec width measure spec
     * @param heightMeasureSpec height measure spec
     * @return int[2] {widthMeasureSpec, heightMeasureSpec}
     */
    public static int[] measureWithAspectRatio(float aspectRatio, int widthMeasureSpec, int heightMeasureSpec) {
        // keep aspect ratio
        int widthModeOut = View.MeasureSpec.EXACTLY;
        int[] result = new int[2];

        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        // With both sides exact, the specs are returned unchanged and the ratio is not applied.
        if (widthMode == View.MeasureSpec.EXACTLY && heightMode == View.MeasureSpec.EXACTLY) {
            result[0] = widthMeasureSpec;
            result[1] = heightMeasureSpec;
        } else {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            int height = View.MeasureSpec.getSize(heightMeasureSpec);
            if (widthMode == View.MeasureSpec.EXACTLY) {
                // With ratio 2, exact width 1000 and at-most height 400, h = 500 exceeds 400, so
                // the width shrinks to 800 and both specs come back exactly 800 by 400.
                final int h = (int) (width / aspectRatio);
                if (heightMode != View.MeasureSpec.UNSPECIFIED && h > height) {
                    width = (int) (height * aspectRatio);
                } else {
                    height = h;
                }
                heightMode = View.MeasureSpec.EXACTLY;
                widthModeOut = widthMode;
            } else if (heightMode == View.MeasureSpec.EXACTLY) {
                // With ratio 1.5, exact height 400 and at-most width 1000, w = 600 fits, so the
                // result is exactly 600 by 400; this branch compares against the width size
                // whatever the width mode is.
                final int w = (int) (height * aspectRatio);
                if (w > width) {
                    height = (int) (width / aspectRatio);
                } else {
                    width = w;
                }
            } else {
                // With neither side exact, both sizes and modes pass through unchanged.
                widthModeOut = widthMode;
            }

            result[0] = View.MeasureSpec.makeMeasureSpec(width, widthModeOut);
            result[1] = View.MeasureSpec.makeMeasureSpec(height, heightMode);
        }

        return result;
    }
}
