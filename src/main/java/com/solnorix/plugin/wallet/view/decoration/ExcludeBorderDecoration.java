/*
 * Draws 1-pixel separators for a RecyclerView laid out by a GridLayoutManager. A cell gets a
 * vertical line at its right edge when it has a neighbour to its right, and a horizontal line
 * along its bottom when it is not in the last row. Both ends of each line are shortened by the
 * inset, which is converted from dp to pixels at construction. Under any other layout manager
 * nothing is drawn.
 */
package com.solnorix.plugin.wallet.view.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Thin lines between the cells of a grid, none on its outer border; lines are inset by insetDp. */
public class ExcludeBorderDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int inset;

    public ExcludeBorderDecoration(Context context, int insetDp) {
        // Converts dp to pixels: insetDp 8 at density 2.0 gives 16 px, and the cast drops any
        // fraction.
        inset = (int) (insetDp * context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#e5e5e5"));
        // A stroke width of 1 is in pixels, so the line stays one pixel wide at any density.
        paint.setStrokeWidth(1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!(parent.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        // The adapter count, not the child count, decides the last item and the last row, because
        // only the visible children are iterated.
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Children being removed or not yet bound report -1 and are skipped.
            if (position < 0) {
                continue;
            }
            // Skips the last column and the last item. With spanCount 3 and count 7, position 2
            // gets no right line because (2+1) % 3 == 0, and position 6 gets none because 7 < 7
            // fails.
            if ((position + 1) % spanCount != 0 && position + 1 < count) {
                c.drawLine(child.getRight(), child.getTop() + inset, child.getRight(), child.getBottom() - inset, paint);
            }
            // Compares row indexes. With spanCount 3 and count 7 the last row is (7-1)/3 = 2, so
            // positions 0 to 5 get a bottom line and position 6 does not.
            if (position / spanCount < (count - 1) / spanCount) {
                c.drawLine(child.getLeft() + inset, child.getBottom(), child.getRight() - inset, child.getBottom(), paint);
            }
        }
    }
}
