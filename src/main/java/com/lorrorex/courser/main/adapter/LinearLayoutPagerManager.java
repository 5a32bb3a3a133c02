/*
 * Sizes RecyclerView children so that each one fills a fixed share of the list: the width
 * (horizontal) or height (vertical) divided by pageCount. Both generateLayoutParams paths
 * overwrite the size along the scroll axis with that share. checkLayoutParams rejects params whose
 * width differs, which makes RecyclerView regenerate them through those paths. pageCount is set
 * only by the four-argument constructor.
 */
package com.lorrorex.courser.main.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class LinearLayoutPagerManager extends LinearLayoutManager {

    private int pageCount;

    public int getPageCount() {
        return pageCount;
    }

    public LinearLayoutPagerManager(Context context) {
        super(context);
    }

    public LinearLayoutPagerManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public LinearLayoutPagerManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public LinearLayoutPagerManager(Context context, int orientation, boolean reverseLayout, int pageCount) {
        super(context, orientation, reverseLayout);
        this.pageCount = pageCount;
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return super.checkLayoutParams(lp) && lp.width == calculatePageSize();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        RecyclerView.LayoutParams params = super.generateDefaultLayoutParams();
        return applyPageSize(params);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        RecyclerView.LayoutParams params = super.generateLayoutParams(lp);
        return applyPageSize(params);
    }

    private RecyclerView.LayoutParams applyPageSize(RecyclerView.LayoutParams params) {
        int size = calculatePageSize();
        if (getOrientation() == VERTICAL) {
            params.height = size;
        } else {
            params.width = size;
        }
        return params;
    }

    private int calculatePageSize() {
        final int extent =
                getOrientation() == HORIZONTAL ? getWidth() : getHeight();
        // The result is rounded, not truncated: a 1080 px wide horizontal list with pageCount 4
        // gives 270, and 1000 px with 3 gives 333.33, rounded to 333.
        return Math.round((float) extent / pageCount);
    }
}
