/*
 * Pages through a fixed list of fragments, handing the pager the fragment at each position while
 * the base class saves the state of pages that leave.
 */
package com.lorrorex.courser.coffee.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.ui.BaseFragment;

import java.util.List;

public class CoffeeFragmentAdapter extends FragmentStatePagerAdapter {

    private List<BaseFragment> fragments;
    private BaseActivity activity;

    public CoffeeFragmentAdapter(BaseActivity activity, List<BaseFragment> fragments, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reports every page as gone, so notifyDataSetChanged rebuilds all pages instead of
        // keeping the ones already shown.
        return POSITION_NONE;
    }
}
