/*
 * Gives every RecyclerView item the same spacing on its left, right and bottom edges. The top
 * inset is never set to the spacing, and the first item's top is explicitly zero.
 */
package com.lorrorex.courser.product.detail;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public ItemOffsetDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;

        // getChildPosition gives the view's adapter position, so only the first item gets this
        // explicit zero top.
        if (parent.getChildPosition(view) == 0) {
            outRect.top = 0;
        }
    }
}
