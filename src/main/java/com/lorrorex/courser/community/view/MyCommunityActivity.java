/*
 * Shows three pages in a ViewPager under a CommonTabLayout and keeps the two in step: picking a
 * tab moves the pager, and swiping a page moves the tab. The titles array feeds both the tab
 * entities and MyCommunityFragmentAdapter, so tab i and page i always match. ButterKnife binds the
 * views in onCreate before initTabs uses them, and the binding is released in onDestroy. The back
 * view finishes the activity.
 */
package com.lorrorex.courser.community.view;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.view.tab.tablayout.CommonTabLayout;
import com.lorrorex.courser.common.view.tab.tablayout.model.CustomTabEntity;
import com.lorrorex.courser.common.view.tab.tablayout.model.OnTabSelectListener;
import com.lorrorex.courser.common.view.tab.tablayout.model.TabEntity;
import com.lorrorex.courser.community.adapter.MyCommunityFragmentAdapter;
import com.lorrorex.courser.statistical.SensorsDataHelper;

import java.util.ArrayList;

/**
 * 问答中心
 */
public class MyCommunityActivity extends CommunityBaseActivity {

    private Unbinder unbinder;
    /**
     * Order sets the positions 0 to 2 for both tabs and pages, and the tracking switch in
     * onTabSelect depends on that order.
     */
    private String[] titles;

    @BindView(R.id.tabLayout)
    CommonTabLayout mTabLayout;

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    public MyCommunityActivity() {
        this.titles = new String[]{"提问", "收藏", "回答"};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.lorrorex.courser.R.layout.activity_my_community);
        // Must follow setContentView, because views are looked up in the inflated layout. Must
        // precede initTabs, which dereferences mTabLayout and mViewPager.
        unbinder = ButterKnife.bind(this);
        initTabs();
    }

    private void initTabs(){
        final ArrayList<TabEntity> tabEntities = new ArrayList<>();
        // Entities are built in titles index order so that each tab lines up with the adapter page
        // at the same index.
        tabEntities.add(new CustomTabEntity(titles[0],0,0));
        tabEntities.add(new CustomTabEntity(titles[1],0,0));
        tabEntities.add(new CustomTabEntity(titles[2],0,0));
        mTabLayout.setTabData(tabEntities);
        mTabLayout.setCurrentTab(0);
        mTabLayout.setOnTabSelectListener( new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A position outside 0 to 2 makes no tracking call but still moves the pager
                // below.
                switch (position) {
                    case 0:
                        SensorsDataHelper.trackObject("myanswerzone", "提问");
                        break;
                    case 1:
                        SensorsDataHelper.trackObject("myanswerzone", "收藏");
                        break;
                    case 2:
                        SensorsDataHelper.trackObject("myanswerzone", "回答");
                        break;
                }
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        // The same titles array is given to the adapter, so page count and page order match the
        // tabs.
        MyCommunityFragmentAdapter adapter = new MyCommunityFragmentAdapter(getSupportFragmentManager(), titles);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Follows swipes back into the tab strip; without this, the highlighted tab would
                // stay on the last clicked one.
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy while the views still exist. The binding shown for this
        // activity throws IllegalStateException if it is unbound twice.
        unbinder.unbind();
        super.onDestroy();
    }

    @OnClick(com.lorrorex.courser.R.id.back)
    public void onViewClicked() {
        finish();
    }
}
