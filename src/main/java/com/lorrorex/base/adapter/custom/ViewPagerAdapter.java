/*
 * Takes pages from the given list by position and attaches them on demand; destroyItem only
 * detaches, so the same view object comes back when the page is shown again.
 */
package com.lorrorex.base.adapter.custom;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lorrorex.base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * PagerAdapter over ready-made page views, one page per view. getPageIconResId gives the icon an
 * indicator shows for a page.
 */
public class ViewPagerAdapter extends PagerAdapter {
    private final List<View> views;

    public ViewPagerAdapter(List<View> views) {
        // The list is kept as given, not copied; null becomes an empty list, so getCount returns
        // 0.
        this.views = views != null ? views : new ArrayList<View>();
    }

    /**
     * Indicator icon of a page; the same dot for every page here.
     */
    public int getPageIconResId(int pageIndex) {
        // pageIndex is not read; a subclass can override this to vary the icons.
        return R.drawable.base_page_indicator_dot;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // A view can still be attached elsewhere, and addView refuses a view that has a parent.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
