/*
 * Supplies the week pages of the schedule ViewPager; each is an HCWeekCalendarViewPage holding up
 * to seven entries. Built pages are stored in the shared pageMap so the activity can reach them.
 * They are reused rather than rebuilt when the pager asks for a position again.
 */
package com.lorrorex.courser.discover.wiget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lorrorex.courser.bean.studycenter.LiveSchedule;

import java.util.HashMap;
import java.util.List;

public class HCWeekCalendarPagerAdapter extends PagerAdapter {
    private List<LiveSchedule.Rpbd> schedules;
    private HashMap<Integer,HCWeekCalendarViewPage> pageMap;
    private int pageCount;
    private HCWeekCalendarViewPage.OnItemClickListener listener;

    public HCWeekCalendarPagerAdapter(List<LiveSchedule.Rpbd> schedules,HashMap<Integer,HCWeekCalendarViewPage> map,
                                      int pageCount, HCWeekCalendarViewPage.OnItemClickListener listener){
        this.schedules = schedules;
        this.pageMap = map;
        this.pageCount = pageCount;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Taken from the caller. It must not exceed the number of seven-entry groups, or subList
        // in instantiateItem would start past the end of the list.
        return pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Looks the page up in pageMap instead of using object; the page stays in the map for
        // reuse.
        container.removeView(pageMap.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        HCWeekCalendarViewPage page = null;
        if(pageMap.get(position)!=null){
            page = pageMap.get(position);
        }else{
            page = new HCWeekCalendarViewPage(container.getContext(),position);
            page.setOnItemClick(listener);
            // Page n shows entries n*7 to n*7+6. For example, page 1 shows entries 7 to 13. The
            // last page shows what is left.
            page.setData(schedules.subList(position*7,Math.min((position+1)*7,schedules.size())));
            pageMap.put(position,page);
        }
        container.addView(page);
        return page;
    }
}
