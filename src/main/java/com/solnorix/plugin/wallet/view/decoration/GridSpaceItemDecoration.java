/*
 * Sets item offsets so that the columns of a GridLayoutManager grid get equal widths and equal
 * gaps. Each cell's share of the gap on its left and right depends on its column. With includeEdge
 * the outer edges also get a full gap; otherwise only the gaps between cells are given. Items in
 * the range set through setNoShowSpace get no offsets.
 */
package com.solnorix.plugin.wallet.view.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Even space between the cells of a grid; the outer edge gets space too when includeEdge. */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final boolean includeEdge;
    /**
     * The default range -1..-1 matches no real position, so by default every item gets space.
     */
    private int noSpaceFrom = -1;
    private int noSpaceTo = -1;

    public GridSpaceItemDecoration(int space, boolean includeEdge) {
        this.space = space;
        this.includeEdge = includeEdge;
    }

    /** Items from..to (adapter positions, inclusive) get no space. */
    public void setNoShowSpace(int from, int to) {
        noSpaceFrom = from;
        noSpaceTo = to;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Returning early leaves outRect as RecyclerView passed it in, so these items get no
        // offsets.
        if (position < 0 || (position >= noSpaceFrom && position <= noSpaceTo)
                || !(parent.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        // The column is derived from the position alone, which holds only when every item takes
        // one span.
        int column = position % spanCount;
        if (includeEdge) {
            // With space 30 and spanCount 3, columns 0, 1 and 2 get left 30, 20, 10 and right 10,
            // 20, 30. Each cell gives up 40 px, every inner gap is 10 + 20 = 30, and both outer
            // edges are 30.
            outRect.left = space - column * space / spanCount;
            outRect.right = (column + 1) * space / spanCount;
            // Only the first row gets space above, while every row gets space below, which also
            // covers the top and bottom edges.
            outRect.top = position < spanCount ? space : 0;
            outRect.bottom = space;
        } else {
            // With space 30 and spanCount 3, columns get left 0, 10, 20 and right 20, 10, 0. Each
            // cell gives up 20 px, inner gaps are 30 and the outer edges are 0.
            outRect.left = column * space / spanCount;
            outRect.right = space - (column + 1) * space / spanCount;
            // Every row but the first gets space above. There is no bottom offset, so the last row
            // touches the bottom edge.
            outRect.top = position >= spanCount ? space : 0;
        }
    }
}
