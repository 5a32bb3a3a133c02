/*
 * Shows two pages of bean records, acquisition and use, under a tab bar. The tabs and the pager
 * are kept in step in both directions: selecting a tab moves the pager, and a page change moves
 * the tab and logs a statistics event. The order of the fragment list must match the tab order and
 * the TAB index constants.
 */
package com.lorrorex.courser.goldenbean.view;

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

public class GoldenBeanDetailActivity extends BaseActivity {
    /**
     * Index of the acquisition tab and page; the page listener counts any other position as use.
     */
    private static final int TAB_ACQUIRE_INDEX = 0;
    private static final int TAB_USE_INDEX = 1;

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


    //pager
    private CoffeeFragmentAdapter pagerAdapter;
    private List<BaseFragment> fragments;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_golden_bean_detail);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        initTabs();
        initPager();
        bindPageListener();
    }

    /**
     * 初始化tabs
     */
    private void initTabs() {
        ArrayList<CustomTabEntity> coffeeTabEntityList = new ArrayList<>();
        // The insertion order sets the tab indexes, with acquisition at 0 and use at 1, matching
        // the fragment order in getFragments.
        coffeeTabEntityList.add(new CustomTabEntity("获取", 0, 0));
        coffeeTabEntityList.add(new CustomTabEntity("使用", 0, 0));
        titleIndicate.setTabData(coffeeTabEntityList);
        titleIndicate.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Moving the pager to a different page makes it call onPageSelected below, which
                // also logs the statistics event.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }


    private void initPager() {
        // The adapter receives the lazily built fragment list, so its page order follows
        // getFragments.
        pagerAdapter = new CoffeeFragmentAdapter(this, getFragments(), getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
    }


    private void bindPageListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                titleIndicate.setCurrentTab(position);
                // Only position 0 logs the acquisition event; every other position logs the use
                // event.
                if (position == TAB_ACQUIRE_INDEX) {
                    CourserApplication.getStatisticsTracker().onEvent("Le bean acquisition");
                } else {
                    CourserApplication.getStatisticsTracker().onEvent("Le bean use");
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the shared voice player each time this screen is paused.
        VoicePlayer.getInstance().stop2();

    }

    /**
     * Builds the fragment list once and returns that same list afterwards. The first fragment is
     * created with true and the second with false, matching tabs 0 and 1.
     */
    private List<BaseFragment> getFragments() {
        if (fragments == null) {
            fragments = new ArrayList<>();
            fragments.add(GoldenBeanDetailFragment.newInstance(true));
            fragments.add(GoldenBeanDetailFragment.newInstance(false));
        }
        return fragments;
    }


}
