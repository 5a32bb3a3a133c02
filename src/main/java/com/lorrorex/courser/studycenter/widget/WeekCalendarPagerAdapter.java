/*
 * Pager adapter with a fixed number of week pages. Each page is a WeekCalendarViewPage built once
 * and kept in the caller's pages map. Each new page gets the shared item listener and its own run
 * of seven schedules.
 */
package com.lorrorex.courser.studycenter.widget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lorrorex.courser.bean.studycenter.LiveSchedule;

import java.util.HashMap;
import java.util.List;

public class WeekCalendarPagerAdapter extends PagerAdapter {

    private HashMap<Integer, WeekCalendarViewPage> pages;
    /**
     * Set by the caller, separately from the schedules list. instantiateItem needs position * 7 to
     * be no larger than schedules.size(), or subList throws.
     */
    private int count;
    private WeekCalendarViewPage.OnItemSelectListener listener;

    public WeekCalendarPagerAdapter(List<LiveSchedule.Rpbd> dates
            , HashMap<Integer, WeekCalendarViewPage> pages
            , int count
            , WeekCalendarViewPage.OnItemSelectListener listener) {
        this.schedules = dates;
        this.pages = pages;
        this.count = count;
        this.listener = listener;
    }

    /**
     * Assigned in the constructor from the dates argument.
     */
    private List<LiveSchedule.Rpbd> schedules;

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the cached page for this position rather than the passed object; the page stays
        // in the map for reuse.
        container.removeView(pages.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        WeekCalendarViewPage itemView;
        if (pages.get(position) != null) {
            itemView = pages.get(position);
        } else {
            itemView = new WeekCalendarViewPage(container.getContext(), position);
            // Every page created here shares the same listener.
            itemView.setOnItemClick(listener);
            // Each page takes seven consecutive schedules; for example, page 2 gets indices 14 to
            // 20. The last page takes what is left.
            itemView.setData(schedules.subList(position * 7, Math.min((position + 1) * 7, schedules.size())));
            // subList returns a view backed by schedules, not a copy, so the cached page sees that
            // part of the caller's list.
            pages.put(position, itemView);
        }
        container.addView(itemView);
        return itemView;
    }
}
