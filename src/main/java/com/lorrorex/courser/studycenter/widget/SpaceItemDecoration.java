/*
 * getItemOffsets turns the dp gap into pixels using the screen density on every call, sets it as
 * the top offset of each row and adds it below the last row.
 */
package com.lorrorex.courser.studycenter.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts an even gap above every row of a vertical list and below the last one, so the study
 * history's cards stand apart.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private static final int DEFAULT_SPACE_DP = 10;

    private final int spaceDp;

    public SpaceItemDecoration() {
        this(DEFAULT_SPACE_DP);
    }

    public SpaceItemDecoration(int spaceDp) {
        this.spaceDp = spaceDp;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Rounded to whole pixels: 10 dp at density 1.5 gives 15 px, and at 2.75 gives 27.5, which
        // rounds to 28.
        int space = Math.round(spaceDp * view.getResources().getDisplayMetrics().density);
        int position = parent.getChildAdapterPosition(view);
        outRect.top = space;
        // The count check stops an empty list from treating a view with NO_POSITION (-1) as the
        // last row.
        if (state.getItemCount() > 0 && position == state.getItemCount() - 1) {
            outRect.bottom = space;
        }
    }
}
