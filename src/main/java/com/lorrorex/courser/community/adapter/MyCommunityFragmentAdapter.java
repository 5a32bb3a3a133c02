/*
 * Supplies the pages of the personal community screen to a FragmentPagerAdapter. Positions map to
 * fresh fragments: 0 to MyQuestionFragment, 1 to MyStoreQuestionsFragment and 2 to
 * MyAnswersFragment. The page count follows the titles array.
 */
package com.lorrorex.courser.community.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lorrorex.base.ui.BaseFragment;
import com.lorrorex.courser.community.view.MyAnswersFragment;
import com.lorrorex.courser.community.view.MyQuestionFragment;
import com.lorrorex.courser.community.view.MyStoreQuestionsFragment;

/**
 * @desc 我的社区页面适配器
 */
public class MyCommunityFragmentAdapter extends FragmentPagerAdapter {
    private String[] titles;

    public MyCommunityFragmentAdapter(FragmentManager fm,String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when a page's fragment is not already in the
        // FragmentManager, so each call builds a new instance.
        BaseFragment fragment = null;

        switch (position) {
            case 0:
                fragment = new MyQuestionFragment();
                break;
            case 1:
                fragment = new MyStoreQuestionsFragment();
                break;
            case 2:
                fragment = new MyAnswersFragment();
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // Three titles give 3 pages, and a null array gives 0.
        return titles == null ? 0 : titles.length;
    }
}
