/*
 * Draws one grey dot per page of the attached ViewPager and makes the current page's dot stand
 * out, keeping the dots in step by listening to that pager. setViewPager moves the listener from
 * the old pager to the new one and rebuilds. notifyDataSetChanged rebuilds the dots from the
 * adapter's count, and updateDots sets each dot's alpha from selected. Every pager callback is
 * also passed to the optional outside listener, so a screen can give its listener here instead of
 * adding it to the pager.
 */
package com.lorrorex.courser.common.view.custom.viewpagerindicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of dots, one for each page of a ViewPager, the current page's dot dark. Page changes are
 * passed on to the listener set with setOnPageChangeListener.
 */
public class IconPageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    /**
     * Index of the opaque dot. It is set from the pager's current item and from onPageSelected.
     */
    private int selected = 0;

    public IconPageIndicator(Context context) {
        this(context, null);
    }

    public IconPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setViewPager(ViewPager pager) {
        // Passing the same pager rebuilds nothing, so after an adapter change call
        // notifyDataSetChanged instead.
        if (viewPager == pager) {
            return;
        }
        // The old pager must stop calling this indicator, or its page changes would keep moving
        // the dots.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(this);
            selected = viewPager.getCurrentItem();
        }
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the dots again for the pager's current page count.
     */
    public void notifyDataSetChanged() {
        removeAllViews();
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // 6 dp in pixels, truncated: at density 2 each dot is 12 px with 6 px margins on each
        // side, so 24 px per page.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(Color.GRAY);
            dot.setImageDrawable(shape);
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            addView(dot, params);
        }
        updateDots();
    }

    /**
     * The layout holding the dots (ImageViews, one a page): the indicator itself.
     */
    public ViewGroup getIconsLayout() {
        return this;
    }

    private void updateDots() {
        for (int i = 0; i < getChildCount(); i++) {
            // The current dot is fully opaque and the rest are at 0.3. If selected is not below
            // the child count, every dot stays faint.
            getChildAt(i).setAlpha(i == selected ? 1f : 0.3f);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // selected is set before updateDots so the new page's dot changes at once; the outside
        // listener is told after that.
        selected = position;
        updateDots();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
