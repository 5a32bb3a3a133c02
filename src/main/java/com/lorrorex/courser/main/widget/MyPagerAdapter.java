/*
 * Pager adapter for week calendar pages. Each position maps to one WeekCalendarViewItem, built
 * from the daily live entry at that position and kept in a map owned by the caller. The page count
 * comes from the titles list. Each page's view is also its key object, and destroyed pages are
 * detached from the pager but stay cached.
 */
package com.lorrorex.courser.main.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lorrorex.courser.bean.main.StudyCenterCalendarListBean;

import java.util.HashMap;
import java.util.List;

public class MyPagerAdapter extends PagerAdapter {

    private WeekCalendarViewPage.OnItemClickListener pageListener;
    /**
     * Shared with the caller, so cached items outlive pages being destroyed by the pager.
     */
    private HashMap<Integer, WeekCalendarViewItem> itemCache;
    private List<String> titles;
    private Context context;
    private int weekCount;
    private int initialWeek;

    private List<StudyCenterCalendarListBean.RpbdBean.DailyLiveListBean> dailyLiveList;

    public MyPagerAdapter(Context context, HashMap<Integer, WeekCalendarViewItem> itemCache,
                          List<String> titles, WeekCalendarViewPage.OnItemClickListener pageListener, List<StudyCenterCalendarListBean.RpbdBean.DailyLiveListBean> list, int initialWeek,
                          int weekCount) {
        this.context = context;
        this.itemCache = itemCache;
        this.titles = titles;
        this.pageListener = pageListener;
        this.dailyLiveList = list;
        this.initialWeek = initialWeek;
        this.weekCount = weekCount;
    }

    @Override
    public int getCount() {
        // dailyLiveList must have at least as many entries as titles, since instantiateItem
        // indexes it by the same position.
        return titles.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only removes the view; the cache still holds it, so the next instantiateItem at this
        // position re-adds the same instance.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        WeekCalendarViewItem item;
        // Keyed by position, e.g. swiping back to page 2 reuses the item built for page 2 instead
        // of rebuilding it.
        if (itemCache.get(position) != null) {
            item = itemCache.get(position);
        } else {
            item = new WeekCalendarViewItem(dailyLiveList.get(position), container.getContext(), position, initialWeek);
            itemCache.put(position, item);
        }
        container.addView(item);
        return item;
    }

}
