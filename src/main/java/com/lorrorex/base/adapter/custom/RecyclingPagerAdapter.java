/*
 * Keeps removed pages in a queue and hands the oldest one to getView as convertView when the next
 * page is built; getView must build a fresh view when convertView is null.
 */
package com.lorrorex.base.adapter.custom;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * PagerAdapter that builds its pages with getView, like a list adapter: a page that left the pager
 * is handed back as convertView for the next page to build.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {
    /**
     * Grows by one for every destroyed page and shrinks by one for every page built; nothing else
     * empties it.
     */
    private final Deque<View> scrapViews = new ArrayDeque<>();

    public abstract View getView(int position, View convertView, ViewGroup container);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View convertView = scrapViews.poll();
        View view = getView(position, convertView, container);
        // A view returned from getView may still sit in another parent, and addView refuses a view
        // that has one.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        scrapViews.offer(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
