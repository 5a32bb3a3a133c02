/*
 * Adds spacing between RecyclerView items along one axis, with separate outer offsets before the
 * first item and after the last. Vertical lists use top and bottom, and horizontal lists use left
 * and right.
 */
package com.lorrorex.courser.main.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 线性布局间距
 */
public class ListSpacingDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private int spacing;
    private int firstOffset;
    private int lastOffset;
    /**
     * Any value other than VERTICAL is treated as horizontal.
     */
    private int orientation;


    public ListSpacingDecoration(int spacing) {
        this(spacing, VERTICAL);
    }

    public ListSpacingDecoration(int spacing, int orientation) {
        this.spacing = spacing;
        this.orientation = orientation;
    }

    /**
     * Both edge offsets stay 0 until this is called.
     */
    public void setEdgeOffsets(int firstOffset, int lastOffset) {
        this.firstOffset = firstOffset;
        this.lastOffset = lastOffset;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Example: vertical, spacing 8, first 16, last 24, three items. Item 0 gets top 16, item 1
        // gets top 8, and item 2 gets top 8 and bottom 24. A one-item list only takes this branch,
        // so its lastOffset is never applied; with no adapter, every later item gets plain
        // spacing.
        if (parent.getChildLayoutPosition(view) == 0) {
            if (orientation == VERTICAL) {
                outRect.top = firstOffset;
            } else {
                outRect.left = firstOffset;
            }

        } else if (parent.getAdapter() != null && parent.getChildLayoutPosition(view) == parent.getAdapter().getItemCount() - 1) {

            if (orientation == VERTICAL) {
                outRect.top = spacing;
                outRect.bottom = lastOffset;
            } else {
                outRect.left = spacing;
                outRect.right = lastOffset;
            }
        } else {
            if (orientation == VERTICAL) {
                outRect.top = spacing;
            } else {
                outRect.left = spacing;
            }

        }
    }
}
