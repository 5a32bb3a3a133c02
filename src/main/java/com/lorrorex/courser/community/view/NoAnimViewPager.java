/*
 * Makes the one-argument setCurrentItem jump without the scroll animation.
 */
package com.lorrorex.courser.community.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager that switches pages at once, without the scroll animation (tabs above it switch the
 * pages).
 */
public class NoAnimViewPager extends ViewPager {

    public NoAnimViewPager(Context context) {
        super(context);
    }

    public NoAnimViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item) {
        // Only this overload is replaced; callers of setCurrentItem(item, true) still animate.
        super.setCurrentItem(item, false);
    }
}
