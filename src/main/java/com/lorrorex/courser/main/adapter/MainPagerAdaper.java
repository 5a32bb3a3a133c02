/*
 * Supplies one page fragment per subject to a view pager. The subject with id 100 gets a
 * HomeFragment; every other subject gets a HomeSubFragment whose arguments carry its id, its name
 * and, when a category with the same cgid exists, that category's course types. setData removes
 * the current fragments from the fragment manager, rebuilds the list from the new subjects and
 * notifies the pager. getItemPosition returns POSITION_NONE so the pager drops its old pages on
 * that refresh. Titles come from subjects, which has to match the fragment list in length.
 */
package com.lorrorex.courser.main.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import com.lorrorex.courser.bean.main.CategoryListData;
import com.lorrorex.courser.database.greendao.bean.Subject;
import com.lorrorex.courser.main.view.HomeFragment;
import com.lorrorex.courser.main.view.HomeSubFragment;

import java.util.ArrayList;
import java.util.List;

public class MainPagerAdaper extends FragmentPagerAdapter {
    HomeFragment homeFragment;
    List<Fragment> fragments;
    private List<Subject> subjects;
    private ArrayList<CategoryListData.DataBean> categories;
    private FragmentManager fragmentManager;

    public MainPagerAdaper(FragmentManager fm, List<Subject> subjects, List<CategoryListData.DataBean> categories) {
        super(fm);
        this.subjects = subjects;
        this.categories = (ArrayList<CategoryListData.DataBean>) categories;
        this.fragmentManager = fm;
        fragments = createFragments(this.subjects);
    }

    private List<Fragment> createFragments(List<Subject> subjects) {

        // The same list object is cleared and refilled, so fragments stays one instance across
        // setData calls.
        if (fragments == null) {
            fragments = new ArrayList<Fragment>();
        } else {
            fragments.clear();
        }
        for (Subject subject : subjects) {
            int id = subject.getSubjectId();
            // The bundle is built for every subject but attached only to HomeSubFragment; the
            // HomeFragment gets no arguments.
            Bundle bundle = new Bundle();
            bundle.putInt("cid", id);
            bundle.putString("title", subject.getSubjectName());
            if (id == 100) {
                homeFragment = new HomeFragment();
                fragments.add(homeFragment);
            } else {
                for (CategoryListData.DataBean category : categories) {
                    if (null != category) {
                        // If several categories share the cgid, the last match's course types win,
                        // because each put overwrites the key.
                        if (id == category.getCgid()) {
                            bundle.putSerializable("course_types", category.getCourseTypes());
                        }
                    }
                }
                HomeSubFragment homeSubFragment = new HomeSubFragment();
                homeSubFragment.setArguments(bundle);
                fragments.add(homeSubFragment);
            }
        }
        return fragments;
    }

    @Override
    public Fragment getItem(int i) {
        if (fragments == null || fragments.size() <= i) {
            return null;
        }
        return fragments.get(i);
    }

    public void setData(List<Subject> subjects, List<CategoryListData.DataBean> categories) {
        if (this.categories == null) {
            this.categories = new ArrayList<>();
        } else {
            this.categories.clear();
        }
        this.categories.addAll(categories);
        if (fragments != null){
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (Fragment f : fragments) {
                ft.remove(f);
            }
            ft.commitAllowingStateLoss();
            // Running the removals synchronously finishes them before the pager looks up fragments
            // for the rebuilt positions.
            fragmentManager.executePendingTransactions();
        }
        this.subjects = subjects;
        fragments = createFragments(subjects);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return subjects.get(position).getSubjectName();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }


}
