/*
 * Feeds a view pager from two lists the caller supplies, fragments for the pages and titles for
 * the tabs, matched by index.
 */
package com.lorrorex.courser.product.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lorrorex.courser.product.widget.headerview.HeaderViewPagerFragment;

import java.util.List;

public class ProductDetailPagerAdapter extends FragmentPagerAdapter {

    private List<HeaderViewPagerFragment> fragments;

    private List<String> titles;

    public ProductDetailPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * The setters only store the list and do not call notifyDataSetChanged, so a list set after
     * the pager is attached needs a notify before it shows.
     */
    public void setFragments(List<HeaderViewPagerFragment> fragments) {
        this.fragments = fragments;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments == null) {
            return null;
        }
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        if (fragments != null) {
            return fragments.size();
        } else {
            return 0;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are read with the same index as fragments, so a titles list shorter than the
        // fragments list throws here; with no titles the superclass title is used.
        if (titles != null) {
            return titles.get(position);
        }
        return super.getPageTitle(position);
    }
}
