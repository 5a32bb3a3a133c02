/*
 * Pages a week calendar in which page n shows entries n*7 up to (n+1)*7 of dailyLiveList. Pages
 * are cached by position in the map the caller supplies and are built on first use, so destroyItem
 * only detaches a view and instantiateItem attaches the cached one again.
 */
package com.lorrorex.courser.main.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lorrorex.courser.bean.main.StudyCenterCalendarListBean;
import com.lorrorex.courser.main.widget.WeekCalendarViewPage;

import java.util.HashMap;
import java.util.List;

public class WeekCalendarPagerAdapter extends PagerAdapter {

    private List<StudyCenterCalendarListBean.RpbdBean.DailyLiveListBean> dailyLiveList;

    private HashMap<Integer, WeekCalendarViewPage> pages;

    /**
     * Comes from the caller and is not checked against the length of dailyLiveList.
     */
    private int pageCount;

    public WeekCalendarPagerAdapter(List<StudyCenterCalendarListBean.RpbdBean.DailyLiveListBean> dailyLiveList,
                                    HashMap<Integer, WeekCalendarViewPage> views, int pageCount) {
        this.dailyLiveList = dailyLiveList;
        pages = views;
        this.pageCount = pageCount;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    /**
     * 仅利用此处来实现解除父子关系
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (pages != null) {
            WeekCalendarViewPage ItemView;
            if (pages.get(position) != null) {
                ItemView = pages.get(position);
            } else {
                ItemView = new WeekCalendarViewPage(container.getContext(), position);
                // dailyLiveList must hold at least (position + 1) * 7 entries or subList throws;
                // page 2, for example, takes indices 14 to 20. The sublist is a view that stays
                // backed by dailyLiveList.
                ItemView.setData(dailyLiveList.subList(position * 7, (position + 1) * 7));
                pages.put(position, ItemView);
            }

            // A cached page must have no parent at this point, and the removeView in destroyItem
            // is what detaches it.
            container.addView(ItemView);

            return ItemView;

        }
        // With a null map no page is created and null is returned.
        return null;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so identity is the test.
        return view == object;
    }
}
