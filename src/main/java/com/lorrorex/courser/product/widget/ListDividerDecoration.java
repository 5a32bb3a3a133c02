/*
 * Draws a one-pixel line under each visible RecyclerView item except the last attached child.
 * getItemOffsets reserves that pixel as each item's bottom offset, so the line lands in the gap.
 */
package com.lorrorex.courser.product.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorrorex.base.util.AppRes;
import com.lorrorex.courser.R;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {
    private Paint paint = new Paint();
    private int dividerHeight = 1;

    public ListDividerDecoration() {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = dividerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        c.save();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Skips the last attached child, which is the last one on screen and not necessarily
            // the adapter's last item.
            if (i < childCount - 1) {
                View child = parent.getChildAt(i);
                paint.setColor(parent.getContext().getResources().getColor(R.color.cl_e8e8e8));
                // Runs from the x52 dimension on the left to the parent's right edge, over
                // child.getBottom() to child.getBottom() + dividerHeight, which is the strip
                // reserved by getItemOffsets.
                c.drawRect(AppRes.getDimension(R.dimen.x52), child.getBottom(), parent.getWidth(), child.getBottom() + dividerHeight, paint);
            }
        }
        c.restore();
    }
}
