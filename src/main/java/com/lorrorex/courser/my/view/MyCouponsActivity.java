/*
 * Shows the user's coupons as three tabs, each tied to one page of a ViewPager. onCreate inflates
 * the layout, binds the header bar, tab strip and pager through ButterKnife, then builds the tabs
 * before the pager so the adapter receives a filled tab list. A tab tap moves the pager and
 * reports a per-tab event, and a pager swipe moves the tab highlight back, so the two stay in
 * step. On destroy the activity posts a close event on the default EventBus, then releases its
 * view bindings.
 */
package com.lorrorex.courser.my.view;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.lorrorex.courser.common.view.tab.tablayout.CommonTabLayout;
import com.lorrorex.courser.common.view.tab.tablayout.model.CustomTabEntity;
import com.lorrorex.courser.common.view.tab.tablayout.model.OnTabSelectListener;
import com.lorrorex.courser.common.view.tab.tablayout.model.TabEntity;
import com.lorrorex.courser.eventbus.my.MyCouponsListActivityCloseEvent;
import com.lorrorex.courser.my.adapter.MyCouponsPagerAdaper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MyCouponsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.headBar)
    CommonHeadBar headBar;
    @BindView(R.id.pageIndicate)
    CommonTabLayout mPageIndicate;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    /**
     * Tab entries shared by the tab strip and the pager adapter, filled once in initTabs; their
     * order (free, used, invalid) fixes positions 0 to 2, which onTabSelect maps to event names.
     */
    private ArrayList<TabEntity> tabItems = new ArrayList<>();
    MyCouponsPagerAdaper pagerAdapter;
    private Unbinder unbinder;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_coupons);
        // Must follow setContentView, because binding looks the views up in the inflated layout;
        // the returned Unbinder is kept so onDestroy can clear the fields.
        unbinder = ButterKnife.bind(this);

        initViews();
        // Reported once per creation of the activity, not on each return to it.
        CourserApplication.getInstance().onEvent("MyCouponPage");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted on every destroy, whether Back was pressed or the activity was finished another
        // way, so any subscriber learns the coupon screen has closed.
        EventBus.getDefault().post(MyCouponsListActivityCloseEvent.build());
        // Clears the bound view fields; a second unbind would throw, so this must stay the only
        // call.
        unbinder.unbind();
    }

    private void initViews() {
        headBar.setLeftButtonType(1);
        headBar.setOnHeadBarClickListener(new CommonHeadBar.OnHeadBarClickListener() {
            @Override
            public void onButtonClick(CommonHeadBar.HeadBarButton
                                              buttonType) {
                if (buttonType == CommonHeadBar.HeadBarButton.Back) {
                    finish();
                }
            }
        });

        // Order matters: initViewPager passes tabItems to the adapter, so the list has to be
        // filled first.
        initTabs();
        initViewPager();
    }

    private void initTabs() {
        tabItems.add(new CustomTabEntity(getString(R.string.page_coupons_free), 0, 0));
        tabItems.add(new CustomTabEntity(getString(R.string.page_coupons_used), 0, 0));
        tabItems.add(new CustomTabEntity(getString(R.string.page_coupons_invalid), 0, 0));

        mPageIndicate.setTabData(tabItems);
        mPageIndicate.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    CourserApplication.getInstance().onEvent("MyCouponPage_Notused");
                } else if (position == 1) {
                    CourserApplication.getInstance().onEvent("MyCouponPage_Used");
                } else if (position == 2) {
                    CourserApplication.getInstance().onEvent("MyCouponPage_Defunct");
                }

                // Tab selection drives the pager; the pager's onPageSelected then calls
                // setCurrentTab with the same position, which keeps both views on one index.
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private void initViewPager() {
        pagerAdapter = new MyCouponsPagerAdaper(getSupportFragmentManager(), tabItems);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Mirrors swipes back onto the tab strip; with onTabSelect this forms the two-way
                // link between the views.
                mPageIndicate.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only forwards the clicked view to the tracking helper; nothing else happens on click
        // here.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
