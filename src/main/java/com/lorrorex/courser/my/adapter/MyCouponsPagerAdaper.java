/*
 * Gives the coupon screen one page per tab, each a fragment made by MyCouponsFragmentManager from
 * a Bundle with the page's status and tab title. The tab list must be in the order of
 * COUPON_STATUSES, since position links them.
 */
package com.lorrorex.courser.my.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lorrorex.courser.common.view.tab.tablayout.model.TabEntity;
import com.lorrorex.courser.my.view.MyCouponsFragmentManager;

import java.util.List;

/**
 * @desc 我的优惠券页面适配器: one coupon list per tab, in the tab order 未使用, 已使用, 已失效. Each
 * page asks the coupons of its status (show_status) and carries its tab title.
 */
public class MyCouponsPagerAdaper extends FragmentPagerAdapter {
    /** The coupon status of each page, in the order of the tabs. */
    public static final String[] COUPON_STATUSES = {"valid", "used", "overdue"};

    private List<TabEntity> tabs;

    public MyCouponsPagerAdaper(FragmentManager fm, List<TabEntity> tabs) {
        super(fm);
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        // The bundle keys are "css" for the status and "title" for the tab title; the fragment
        // must read the same keys.
        bundle.putString("css", COUPON_STATUSES[position]);
        bundle.putString("title", tabs.get(position).getTabTitle());
        return MyCouponsFragmentManager.newInstance(bundle);
    }

    @Override
    public int getCount() {
        // The page count is capped by the status list, so getItem never indexes past it. For
        // example, 5 tabs give 3 pages and 2 tabs give 2.
        return tabs == null ? 0 : Math.min(tabs.size(), COUPON_STATUSES.length);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTabTitle();
    }
}
