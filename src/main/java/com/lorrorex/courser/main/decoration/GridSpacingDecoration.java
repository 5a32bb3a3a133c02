/*
 * Lays out one horizontal row of equal-width cells. The first item gets the edge margin on its
 * left, each later item gets a computed gap, and the item at position spanCount - 1 gets the edge
 * margin on its right. The gap is worked out once in the constructor from the display width, so
 * the row spans the screen.
 */
package com.lorrorex.courser.main.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorrorex.base.util.DeviceUtils;
import com.lorrorex.courser.R;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private int itemSpacing;

    private int spanCount;

    private int edgeMargin;

    private int lastItemRightMargin;

    private Context context;

    public GridSpacingDecoration(int edgeMargin, int spanCount, Context context) {
        this.context = context;
        this.spanCount = spanCount;
        this.edgeMargin = edgeMargin;
        // The right edge of the last cell mirrors the left edge margin.
        this.lastItemRightMargin = this.edgeMargin;
        // Computes and caches itemSpacing now; the returned value is not needed here.
        getItemSpacing();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        outRect.right = 0;
        // Only the item at adapter position 0 takes the edge margin; every other item takes the
        // computed gap.
        if (parent.getChildPosition(view) == 0) {
            outRect.left = edgeMargin;
        } else {
            outRect.left = itemSpacing;
        }
        if (parent.getChildPosition(view) == spanCount - 1) {
            outRect.right = lastItemRightMargin;
        }
    }

    public int getItemSpacing() {
        // With four columns, the two edge margins and four x112-wide cells are taken from the
        // width and the rest is split over three gaps. For example, 1080 - 2*30 - 4*200 = 220
        // gives 73 px per gap after integer division. Otherwise five cells share four gaps.
        if (spanCount <= 4){
            // A zero itemSpacing counts as not yet computed, so the value is recomputed only while
            // it is still zero.
            if (itemSpacing == 0) {
                itemSpacing = DeviceUtils.getDisplayWidth(context) - edgeMargin * 2 - (int) context.getResources().getDimension(R.dimen.x112) * 4;
                itemSpacing = itemSpacing / 3;
            }
        }else {
            if (itemSpacing == 0) {
                itemSpacing = DeviceUtils.getDisplayWidth(context) - edgeMargin * 2 - (int) context.getResources().getDimension(R.dimen.x112) * 5;
                itemSpacing = itemSpacing / 4;
            }
        }
        return itemSpacing;
    }
}
