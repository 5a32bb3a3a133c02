/*
 * Pages through the days of one week page, one HCWeekCalendarViewItem per day, with as many pages
 * as titles. Items are cached by position in the caller's itemMap, so each day is built once and
 * reused when the pager returns to it. Each item's reload requests go to the listener as repeat
 * clicks on the matching schedule entry, tagged with this adapter's pageIndex.
 */
package com.lorrorex.courser.discover.wiget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lorrorex.courser.bean.studycenter.LiveSchedule;

import java.util.HashMap;
import java.util.List;

public class HCMyPagerAdapter extends PagerAdapter {
    private HashMap<Integer, HCWeekCalendarViewItem> itemViews;
    private List<String> titles;
    private Context context;
    private HCWeekCalendarViewPage.OnItemClickListener listener;
    private List<LiveSchedule.Rpbd> schedules;
    /**
     * pageIndex is the week page this adapter belongs to; selectedIndex is the day that loads its
     * courses as soon as it is built.
     */
    private int pageIndex;
    private int selectedIndex;

    public HCMyPagerAdapter(Context context, HashMap<Integer, HCWeekCalendarViewItem> itemMap,
                            List<String> titles, HCWeekCalendarViewPage.OnItemClickListener listener,
                            List<LiveSchedule.Rpbd> schedules, int pageIndex, int selectedIndex) {
        this.context = context;
        this.itemViews = itemMap;
        this.titles = titles;
        this.listener = listener;
        this.schedules = schedules;
        this.pageIndex = pageIndex;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view leaves the container but stays in itemViews, so instantiateItem adds the same
        // view back.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        HCWeekCalendarViewItem view = null;
        if (itemViews.get(position) != null) {
            view = itemViews.get(position);
        } else {
            view = new HCWeekCalendarViewItem(container.getContext(), position);
            // index is the item's own position, so it picks the matching day in schedules.
            view.setOnRefreshDate(new HCWeekCalendarViewItem.OnRefreshDateListener() {
                @Override
                public void onRefreshDate(int index) {
                    if (listener != null&&schedules!=null) {
                        listener.onItemRepeatClick(schedules.get(index), index, pageIndex);
                    }
                }
            });
            // This must follow setOnRefreshDate, because refresh does nothing without a listener.
            // The selected day loads only when its item is first built, not when a cached item is
            // added again.
            if(selectedIndex==position){
                view.refresh();
            }
            if(schedules!=null){
                // Days whose lsdtus is not 1 get their empty state at once, with no list and blul
                // passed as the title; the activity never requests courses for them.
                if(schedules.get(position).lsdtus!=1){
                    view.setLisData(null,schedules.get(position).lsdtus,schedules.get(position).blul);
                }
            }
            itemViews.put(position, view);
        }
        container.addView(view);
        return view;
    }
}
