/*
 * Supplies a ViewPager with one TeacherListFragment per teacher category, each page titled by its
 * category name. The fragments are built up front from the category list. setCategories removes
 * the old fragments from the FragmentManager and builds new ones. Because getItemPosition always
 * returns POSITION_NONE, every page is recreated on notify.
 */
package com.lorrorex.courser.teacher.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import com.lorrorex.courser.bean.main.TeacherListCategoryData;
import com.lorrorex.courser.teacher.view.TeacherListFragment;

import java.util.ArrayList;
import java.util.List;

public class TeacherListMenuAdapter extends FragmentPagerAdapter {

    private static final String TAG = "TeacherListMenuAdapter";
    private List<TeacherListCategoryData.Rpbd> categories;
    private FragmentManager fragmentManager;
    private List<Fragment> fragments;

    /**
     * Reuses the fragments list object, clearing it first. Each fragment gets the category id
     * under "cid" and the name under "cina". A null or empty list leaves no fragments.
     */
    private List<Fragment> createFragments(List<TeacherListCategoryData.Rpbd> list) {
        if (fragments == null) {
            fragments = new ArrayList<>();
        } else {
            fragments.clear();
        }
        if (list != null && list.size() > 0) {
            for (TeacherListCategoryData.Rpbd value : list) {
                Bundle bun = new Bundle();
                bun.putLong("cid", value.categoryId);
                bun.putString("cina", value.categoryName);
                TeacherListFragment fragment = new TeacherListFragment();
                fragment.setArguments(bun);
                fragments.add(fragment);
            }
        }
        return fragments;
    }
    public TeacherListMenuAdapter(FragmentManager fm, List<TeacherListCategoryData.Rpbd> list) {
        super(fm);
        categories = list;
        fragmentManager = fm;
        createFragments(categories);
    }

    public void setCategories(List<TeacherListCategoryData.Rpbd> categoryBeans) {
        categories = categoryBeans;
        if (fragments != null) {
            // The old fragments must leave the manager before createFragments clears the shared
            // list, and executePendingTransactions finishes that removal at once. Otherwise
            // FragmentPagerAdapter would find a fragment still tagged for a position and reattach
            // it instead of calling getItem.
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (Fragment f : fragments) {
                ft.remove(f);
            }
            ft.commit();
            fragmentManager.executePendingTransactions();

        }
        fragments = createFragments(categories);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments == null ? null : fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count follows categories while getItem reads fragments; both are built from the same
        // list, so their sizes match.
        return categories == null ? 0 : categories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories == null ? "" : categories.get(position).categoryName;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
