/*
 * Adds each fragment in the list to one container, hidden, then shows only the fragment at the
 * chosen index. The constructor does this setup itself and ends by selecting index 0, so the first
 * fragment is visible right after construction. setCurrentTab commits one transaction per fragment
 * and stores the index. getCurrentTab and getCurrentFragment read that stored index.
 */
package com.lorrorex.courser.common.view.tab.tablayout.helper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;

public class FragmentChangeManager {

    private FragmentManager fragmentManager;
    private int containerId;
    private ArrayList<Fragment> fragments;
    private int currentTab;

    public FragmentChangeManager(FragmentManager fm, int containerId, ArrayList<Fragment> fragments) {
        this.fragmentManager = fm;
        this.containerId = containerId;
        this.fragments = fragments;
        initFragments();
    }


    /**
     * Each fragment is added and hidden in the same transaction, so none is visible before
     * setCurrentTab(0) shows the first.
     */
    private void initFragments() {
        for (Fragment fragment : fragments) {
            fragmentManager.beginTransaction().add(containerId, fragment).hide(fragment).commit();
        }
        setCurrentTab(0);
    }

    /**
     * An index outside the list hides every fragment but is still stored.
     */
    public void setCurrentTab(int currentTab) {

        for (int i = 0; i < fragments.size(); i++) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment fragment = fragments.get(i);
            if (i == currentTab) {
                fragmentTransaction.show(fragment);
            } else {
                fragmentTransaction.hide(fragment);
            }
            fragmentTransaction.commit();
        }
        this.currentTab = currentTab;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * Indexes the list with the last stored index, so it throws if the list is empty.
     */
    public Fragment getCurrentFragment() {
        return fragments.get(currentTab);
    }
}
