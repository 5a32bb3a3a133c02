/*
 * Adds gaps between RecyclerView items along one axis. Every item except the first gets the
 * spacing before it, and separate edge offsets go before the first item and after the last.
 * VERTICAL writes the top and bottom of the rect, and any other orientation value writes left and
 * right.
 */
package com.lorrorex.base.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private int spacing;

    private int firstOffset;

    private int lastOffset;

    private int orientation;

    public SpacingItemDecoration(int spacing) {
        // Defaults to vertical spacing.
        this(spacing, VERTICAL);
    }

    public SpacingItemDecoration(int spacing, int orientation) {
        this.spacing = spacing;
        this.orientation = orientation;
    }

    // Offset before the first item and after the last item
    public void setEdgeOffsets(int first, int last) {
        this.firstOffset = first;
        this.lastOffset = last;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildLayoutPosition(view);
        // Position 0 gets only the first edge offset and no spacing. With a single item only this
        // branch runs, so lastOffset is never applied. Example with spacing 8, first 16, last 24,
        // three vertical items: the tops are 16, 8 and 8, and the last item's bottom is 24.
        if (position == 0) {
            if (orientation == VERTICAL) {
                outRect.top = this.firstOffset;
            } else {
                outRect.left = this.firstOffset;
            }
        } else if (parent.getAdapter() != null && position == parent.getAdapter().getItemCount() - 1) {
            if (orientation == VERTICAL) {
                outRect.top = this.spacing;
                outRect.bottom = this.lastOffset;
            } else {
                outRect.left = this.spacing;
                outRect.right = this.lastOffset;
            }
        } else {
            if (orientation == VERTICAL) {
                outRect.top = this.spacing;
            } else {
                outRect.left = this.spacing;
            }
        }
    }
}
