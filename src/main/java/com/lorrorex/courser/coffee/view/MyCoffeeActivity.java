/*
 * Shows two swipeable pages, the user's own posts and the posts they collected, under a tab strip
 * and a header bar. onCreate binds the views, then builds the tabs, the pager and a page listener
 * in that order. Tapping a tab moves the pager. Changing the page moves the tab indicator, logs a
 * page event and, for the collections page, calls that fragment's onErrorRetry. getFragments
 * creates the two fragments once and returns the same list afterwards, so the pager and the
 * listener share the same instances.
 */
package com.lorrorex.courser.coffee.view;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.ui.BaseFragment;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.coffee.adapter.CoffeeFragmentAdapter;
import com.lorrorex.courser.coffee.view.widget.postcard.VoicePlayer;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.lorrorex.courser.common.view.tab.tablayout.CommonTabLayout;
import com.lorrorex.courser.common.view.tab.tablayout.model.CustomTabEntity;
import com.lorrorex.courser.common.view.tab.tablayout.model.OnTabSelectListener;
import com.lorrorex.courser.common.view.tab.tablayout.model.TabEntity;

import java.util.ArrayList;
import java.util.List;

public class MyCoffeeActivity extends BaseActivity {
    /**
     * These constants are pager positions. They must match the order of the labels in initTabs and
     * of the fragments in getFragments.
     */
    private static final int TAB_POSTS = 0;
    private static final int TAB_COLLECTIONS = 1;
    @BindView(R.id.headBar)
    CommonHeadBar headBar;
    @BindView(R.id.titleIndicate)
    CommonTabLayout titleIndicate;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.empty_view)
    FrameLayout emptyView;
    @BindView(R.id.error_view)
    FrameLayout errorView;
    private CoffeeFragmentAdapter pagerAdapter;
    private List<BaseFragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coffee);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initTabs();
        initViewPager();
        initPageListener();
    }

    private void initTabs() {
        ArrayList<TabEntity> mTabEntities = new ArrayList<>();
        // Position 0 is the posts tab and position 1 is the collections tab. This order has to
        // match the fragment list.
        mTabEntities.add(new CustomTabEntity("我的帖子", 0, 0));
        mTabEntities.add(new CustomTabEntity("我的收藏", 0, 0));
        titleIndicate.setTabData(mTabEntities);
        titleIndicate.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private void initViewPager() {
        // Receives the cached list from getFragments. The page listener later reads that same
        // list.
        pagerAdapter = new CoffeeFragmentAdapter(this, getFragments(), getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(TAB_POSTS);
    }

    private void initPageListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                titleIndicate.setCurrentTab(position);
                if (position == TAB_COLLECTIONS) {
                    ((MyCollectionFragment) getFragments().get(1)).onErrorRetry();
                    CourserApplication.getInstance().onEvent("PostCollectList");
                } else {
                    CourserApplication.getInstance().onEvent("MyCoffeeHouse");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }
        });
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is held by the instance returned from VoicePlayer.getInstance, not by this
        // activity. It is stopped on every pause so it does not keep playing after the activity
        // leaves the foreground.
        VoicePlayer.getInstance().stop2();
    }

    private List<BaseFragment> getFragments() {
        // Creates the fragments lazily on the first call. Later calls return the same two
        // instances, in the order posts, then collections.
        if (fragments == null) {
            fragments = new ArrayList<>();
            fragments.add(MyPostFragment.newInstance());
            fragments.add(MyCollectionFragment.newInstance());
        }
        return fragments;
    }
}
