/*
 * Feeds a ViewPager with one ExperienceFragment per subject, passing each subject's lasb and lpvna
 * as fragment arguments, and uses lpvna as the page title. The subjects list drives getCount and
 * titles, and the fragments list drives getItem. createFragments keeps the two in step by building
 * one fragment per item. updateSubjects detaches the old fragments before rebuilding and
 * notifying.
 */
package com.lorrorex.courser.experience.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import com.lorrorex.courser.bean.experience.SubjectListData;
import com.lorrorex.courser.experience.view.ExperienceFragment;

import java.util.ArrayList;
import java.util.List;

public class LorroRexMallAdapter extends FragmentPagerAdapter {
    /**
     * Kept so updateSubjects can remove stale fragments; the same manager is also handed to the
     * superclass.
     */
    private FragmentManager fragmentManager;
    List<Fragment> fragments;
    private List<SubjectListData.Rpbd> subjects;

    public LorroRexMallAdapter(FragmentManager fm, List<SubjectListData.Rpbd> subjects) {
        super(fm);
        this.fragmentManager = fm;
        this.subjects = subjects;
        createFragments(subjects);
    }

    /**
     * Reuses one list object, clearing it rather than replacing it; a null or empty items leaves
     * it empty.
     */
    private List<Fragment> createFragments(List<SubjectListData.Rpbd> items) {
        if (fragments == null) {
            fragments = new ArrayList<>();
        } else {
            fragments.clear();
        }

        if (items != null && items.size() > 0) {
            for (SubjectListData.Rpbd subject : items) {
                Bundle args = new Bundle();
                args.putInt("lasb", subject.lasb);
                args.putString("lpvna", subject.lpvna);
                ExperienceFragment fragment = new ExperienceFragment();
                fragment.setArguments(args);
                fragments.add(fragment);
            }
        }

        return fragments;
    }

    public void updateSubjects(List<SubjectListData.Rpbd> items) {
        this.subjects = items;

        if (fragments != null) {
            // The old fragments are removed and the transaction is run at once, before
            // createFragments clears the list this loop reads. Without this, FragmentPagerAdapter
            // would find the old fragments by tag and reuse them instead of calling getItem.
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (Fragment fragment : fragments) {
                ft.remove(fragment);
            }
            ft.commit();
            fragmentManager.executePendingTransactions();
        }

        fragments = createFragments(items);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments == null ? null : fragments.get(position);
    }

    @Override
    public int getCount() {
        return subjects == null ? 0 : subjects.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return subjects == null ? "" : subjects.get(position).lpvna;
    }

    // Forces all pages to be recreated on notifyDataSetChanged
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
