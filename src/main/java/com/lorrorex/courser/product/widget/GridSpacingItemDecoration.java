/*
 * Sets per-item offsets so a RecyclerView grid gets equal column widths and even gaps. The column
 * count and the horizontal and vertical spacing are fixed at construction, and includeEdge decides
 * whether the outer edges also get spacing.
 */
package com.lorrorex.courser.product.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private int verticalSpacing;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this(spanCount, spacing, spacing, includeEdge);
    }

    public GridSpacingItemDecoration(int spanCount, int spacing, int verticalSpacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.verticalSpacing = verticalSpacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column

        if (includeEdge) {
            // Example with spanCount 3 and spacing 30: the columns get left/right 30/10, 20/20 and
            // 10/30. Neighbours meet at 10 + 20 = 30, and every column loses 40 px of width.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;

            if (position < spanCount) {
                // top edge
                outRect.top = verticalSpacing;
            }
            outRect.bottom = verticalSpacing; // item bottom
        } else {
            // The same example without edges gives 0/20, 10/10 and 20/0. Inner gaps stay 30, the
            // outer edges get 0, and each column loses 20 px.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Only rows after the first get top spacing, so nothing sits above the first row.
            if (position >= spanCount) {
                outRect.top = verticalSpacing; // item top
            }
        }
    }
}
