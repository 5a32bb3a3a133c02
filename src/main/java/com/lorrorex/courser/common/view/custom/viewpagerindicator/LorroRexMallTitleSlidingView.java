/*
 * Subclass of HomeTitleSlidingView whose only change is the unit of setTextSize: the value is
 * taken as sp and turned into pixels before the superclass gets it.
 */
package com.lorrorex.courser.common.view.custom.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * Title tabs for a ViewPager, one tab per page title: the home tabs (HomeTitleSlidingView) with
 * the text size given in sp.
 */
public class LorroRexMallTitleSlidingView extends HomeTitleSlidingView {

    public LorroRexMallTitleSlidingView(Context context) {
        this(context, null);
    }

    public LorroRexMallTitleSlidingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LorroRexMallTitleSlidingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Tab text size in sp.
     */
    @Override
    public void setTextSize(int textSizeSp) {
        // applyDimension scales by the font-scaled density and the cast truncates, so 14 sp at a
        // scaled density of 2.0 passes 28.
        super.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp, getResources().getDisplayMetrics()));
    }
}
