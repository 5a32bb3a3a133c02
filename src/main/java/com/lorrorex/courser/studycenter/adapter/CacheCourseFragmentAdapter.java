/*
 * Supplies a fragment pager with pages from a caller's list of BaseFragment. The list is kept by
 * reference, page i is element i, and a null list gives zero pages.
 */
package com.lorrorex.courser.studycenter.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lorrorex.base.ui.BaseFragment;

import java.util.List;

public class CacheCourseFragmentAdapter extends FragmentPagerAdapter {


    private List<BaseFragment> fragments;

    public CacheCourseFragmentAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }


    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
