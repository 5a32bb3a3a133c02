/*
 * Supplies fragments and tab titles to a ViewPager. The page count follows the titles array, not
 * the fragment list, so both must be set with matching sizes. Each getPageTitle call also sends an
 * analytics event: "QuickLogin" for page 0 and "CommonLogin" for the others.
 */
package com.lorrorex.courser.user.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lorrorex.courser.CourserApplication;

import java.util.List;

/**
 * 用户登录等模块中的ViewPager适配器
 */

public class UserViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private String[] titles;

    public UserViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns null until setFragments has been called.
        if (fragments == null) {
            return null;
        }
        return fragments.get(position);

    }

    @Override
    public int getCount() {
        // Example: with two titles the pager asks for pages 0 and 1, so fragments needs at least
        // two entries.
        return titles != null ? titles.length : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // 第一页为快速登录，其余为普通登录
        if (position == 0) {
            // The event fires on every call, not once per page shown.
            CourserApplication.getEventTracker().onEvent("QuickLogin");
        } else {
            CourserApplication.getEventTracker().onEvent("CommonLogin");
        }

        return titles != null ? titles[position] : super.getPageTitle(position);
    }
}
