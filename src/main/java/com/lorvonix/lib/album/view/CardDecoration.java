/*
 * Adds even spacing around grid or list cells: every cell gets a bottom margin, and cells in the
 * first row also get a top margin. Horizontal margins are full for a single column, or halved on
 * each side for several columns so that two neighbours together make one full gap. For example,
 * with 4 columns and a margin of 8 px, cell 2 gets top 8, left 4, right 4 and bottom 8, while cell
 * 5 gets no top margin.
 */
package com.lorvonix.lib.album.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CardDecoration extends RecyclerView.ItemDecoration {

    private static final int DEFAULT_SPAN_COUNT = 1;
    private int spanCount;
    private int cellMargin;

    public CardDecoration() {
        this(DEFAULT_SPAN_COUNT);
    }

    public CardDecoration(int spanCount) {
        this(spanCount, 0);
    }

    public CardDecoration(int spanCount, int margin) {
        this.spanCount = spanCount;
        this.cellMargin = margin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);

        // Adapter positions 0 to spanCount-1 are treated as the first row, which holds only when
        // every item takes one span.
        if (position < spanCount) {
            outRect.top = cellMargin;
        }

        if (spanCount == 1) {
            outRect.left = cellMargin;
            outRect.right = cellMargin;
        } else {
            outRect.left = cellMargin / 2;
            outRect.right = cellMargin / 2;
        }

        outRect.bottom = cellMargin;
    }


}
