/*
 * Gives list items fixed pixel gaps to their right and below them. The last item gets none, so no
 * gap trails the list.
 */
package com.lorrorex.courser.common.view.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表间距: every item but the last gets horizontalSpace (px) on its right and verticalSpace
 * (px) below it.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int horizontalSpace;
    private final int verticalSpace;

    public SpaceItemDecoration(int horizontalSpace, int verticalSpace) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // With 5 items, positions 0 to 3 get (0, 0, h, v) and position 4 gets all zeros.
        boolean last = position == count - 1;
        outRect.set(0, 0, last ? 0 : horizontalSpace, last ? 0 : verticalSpace);
    }
}
