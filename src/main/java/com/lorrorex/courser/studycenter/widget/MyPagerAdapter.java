/*
 * Pager adapter whose pages are WeekCalendarViewItem views, one for each entry in dates. Each page
 * is created once and kept in the caller's itemCache, keyed by position. A later instantiateItem
 * call reuses the same view instead of building a new one. Each new item forwards its refresh
 * callback to the listener, with the matching schedule and weekPosition. The item at selectedIndex
 * gets refreshData when it is created.
 */
package com.lorrorex.courser.studycenter.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lorrorex.courser.bean.studycenter.LiveSchedule;

import java.util.HashMap;
import java.util.List;

public class MyPagerAdapter extends PagerAdapter {

    private Context context;
    /**
     * Supplied by the caller and shared with it. Entries are never removed here, since destroyItem
     * only detaches views.
     */
    private HashMap<Integer, WeekCalendarViewItem> itemCache;
    private List<String> dates;
    private WeekCalendarViewPage.OnItemSelectListener listener;
    private List<LiveSchedule.Rpbd> schedules;
    private int weekPosition;
    private int selectedIndex;

    public MyPagerAdapter(Context context, HashMap<Integer, WeekCalendarViewItem> itemCache, List<String> dates
            , WeekCalendarViewPage.OnItemSelectListener listener, List<LiveSchedule.Rpbd> schedules, int weekPosition, int selectedIndex) {
        this.context = context;
        this.itemCache = itemCache;
        this.dates = dates;
        this.listener = listener;
        this.schedules = schedules;
        this.weekPosition = weekPosition;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        return dates.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The objects returned by instantiateItem are the page views themselves.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view from the pager only; it stays in itemCache and is added back when that
        // position is instantiated again.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        WeekCalendarViewItem itemView;
        if (itemCache.get(position) != null) {
            itemView = itemCache.get(position);
        } else {
            itemView = new WeekCalendarViewItem(container.getContext(), position, weekPosition);
            itemView.setOnRefreshDate(new WeekCalendarViewItem.OnRefreshDateListener() {
                @Override
                public void onRefresh(int index) {
                    // Ignores the callback when there is no listener, no schedules, or the index
                    // is past the end of schedules.
                    if (listener != null && schedules != null && schedules.size() > index) {
                        listener.onItemReselected(schedules.get(index), index, weekPosition);
                    }
                }
            });
            // Runs only when the item is first created; an item reused from the cache is not
            // refreshed again here.
            if (selectedIndex == position) {
                itemView.refreshData();
            }
            // Requires schedules to have an entry at position when schedules is non-null. For
            // entries whose lsdtus is not 1, it passes that value and blul to the item.
            if (schedules != null && schedules.get(position).lsdtus != 1)
                itemView.setLisData(null, schedules.get(position).lsdtus, schedules.get(position).blul);
            itemCache.put(position, itemView);
        }
        // Runs for both new and cached items, which is safe because destroyItem removed cached
        // ones from the container.
        container.addView(itemView);
        return itemView;
    }
}
