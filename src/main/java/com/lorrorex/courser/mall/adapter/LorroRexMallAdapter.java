/*
 * Supplies a ViewPager with one LorroRexMallFragment per category, passing each fragment its
 * category's cgid and name as arguments under "cid" and "cina". The category list drives getCount
 * and page titles, while the parallel fragments list drives getItem, so both are rebuilt together
 * in the constructor and in updateCategories. Because getItemPosition always returns
 * POSITION_NONE, each notifyDataSetChanged makes the pager drop every page and ask getItem again.
 */
package com.lorrorex.courser.mall.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import com.lorrorex.courser.bean.main.CategoryListData;
import com.lorrorex.courser.mall.view.LorroRexMallFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 主要用于商城Fragment的ViewPager适配
 */
public class LorroRexMallAdapter extends FragmentPagerAdapter {

    /**
     * Holds one LorroRexMallFragment per category, in the same order as categories. getItem indexes
     * this list directly.
     */
    List<Fragment> fragments;
    private FragmentManager fragmentManager;
    private List<CategoryListData.DataBean> categories;

    public LorroRexMallAdapter(FragmentManager fm, List<CategoryListData.DataBean> categories) {
        super(fm);
        fragmentManager = fm;
        this.categories = categories;
        createFragments(this.categories);
    }

    private List<Fragment> createFragments(List<CategoryListData.DataBean> categories) {
        // The same list instance is cleared and refilled, so the field and the return value are
        // one object.
        if (fragments == null) {
            fragments = new ArrayList<>();
        } else {
            fragments.clear();
        }

        // A null or empty category list leaves no fragments, matching getCount's 0 for null.
        if (null != categories && categories.size() > 0) {
            for (CategoryListData.DataBean category : categories) {
                Bundle bundle = new Bundle();
                bundle.putInt("cid", category.getCgid());
                bundle.putString("cina", category.getCina());
                Fragment f = new LorroRexMallFragment();
                f.setArguments(bundle);
                fragments.add(f);
            }
        }
        return fragments;
    }

    public void updateCategories(List<CategoryListData.DataBean> categories) {
        this.categories = categories;
        if (fragments != null) {
            // Old fragments are removed, and executePendingTransactions runs the transaction at
            // once, so they are gone from the FragmentManager before the new set is built and the
            // pager is notified.
            FragmentTransaction mCurTransaction = fragmentManager.beginTransaction();
            for (Fragment fragment : fragments) {
                mCurTransaction.remove(fragment);
            }
            mCurTransaction.commit();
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
        return categories == null ? 0 : categories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories == null ? "" : categories.get(position).getCina();
    }

    //添加这个方法，每次notifyDataSetChanged都会刷新所有的fragment
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
