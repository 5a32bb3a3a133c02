/*
 * Runs the first-launch guide: four inflated pages in a swipeable pager, with an icon indicator
 * underneath. createGuidePages builds the page views, and onCreate hands them to the adapter and
 * links the indicator. updateIndicatorIcons repaints the dots whenever a page is selected. Only
 * the last page has a start button, which opens the main screen, clears the first-launch flag and
 * closes this activity.
 */
package com.lorrorex.courser.main.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorrorex.base.adapter.custom.ViewPagerAdapter;
import com.lorrorex.base.helper.PreferenceManager;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.custom.CustomViewPager;
import com.lorrorex.courser.common.view.custom.viewpagerindicator.IconPageIndicator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * desc:
 * 欢迎页面
 * <p>
 */

public class WelcomeActivity extends BaseActivity {
    private CustomViewPager viewPager;
    private IconPageIndicator indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        viewPager = (CustomViewPager) findViewById(R.id.welcome_viewpager);
        indicator = (IconPageIndicator) findViewById(R.id.welcome_indicator);

        viewPager.setAdapter(new ViewPagerAdapter(createGuidePages()));
        indicator.setViewPager(viewPager);
        // The listener is registered on the indicator rather than the pager. On each selection it
        // makes the indicator visible and highlights the matching dot.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                indicator.setVisibility(View.VISIBLE);
                updateIndicatorIcons(arg0);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        // Paints the first dot as selected at start, because ViewPager fires no page-selected
        // event for its initial page.
        updateIndicatorIcons(0);
    }

    /**
     * Sets every ImageView child of the indicator's icon layout to the plain point, except the one
     * at selctedIndex. A null or empty layout and non-image children are skipped.
     */
    private void updateIndicatorIcons(int selctedIndex) {
        ViewGroup iconLayout = indicator.getIconsLayout();
        if (iconLayout != null && iconLayout.getChildCount() > 0) {
            for (int i = 0; i < iconLayout.getChildCount(); i++) {

                if (iconLayout.getChildAt(i) != null && iconLayout.getChildAt(i) instanceof ImageView) {
                    int imageRes = R.drawable.point;
                    if (i == selctedIndex) {
                        // The selected drawable is only used for indexes 0 to 3, the four guide
                        // pages. Example: selecting page 2 sets dot 2 to point_selected and leaves
                        // dots 0, 1 and 3 as point.
                        if (i == 0 || i == 1 || i == 2 || i == 3) {
                            imageRes = R.drawable.point_selected;
                        }
                    }
                    ((ImageView) iconLayout.getChildAt(i)).setImageResource(imageRes);
                }

            }
        }
    }

    /**
     * List position is the pager index, so the page with the start button must stay last to be the
     * final screen.
     */
    private List<View> createGuidePages() {
        List<View> pages = new ArrayList<>();
        LayoutInflater inflater = getLayoutInflater();
        //page0
        View pageView0 = inflater.inflate(R.layout.view_welcome_page, null);
        ImageView pageImageView0 = (ImageView) pageView0.findViewById(R.id.page_title_image);
        ImageView desImageView0 = (ImageView) pageView0.findViewById(R.id.page_des_image);
        // Each page's white background is set in code rather than taken from its layout.
        pageView0.setBackgroundColor(Color.parseColor("#ffffff"));
        pageImageView0.setImageResource(R.drawable.first_pic);
        desImageView0.setImageResource(R.drawable.first_text);
        pages.add(pageView0);

        //page1
        View pageView1 = inflater.inflate(R.layout.view_welcome_page_1, null);
        // Pages 1 and 2 share the view_welcome_page_1 layout and differ only in their images.
        pageView1.setBackgroundColor(Color.parseColor("#ffffff"));
        ImageView pageImageView1 = (ImageView) pageView1.findViewById(R.id.page_title_image);
        ImageView desImageView1 = (ImageView) pageView1.findViewById(R.id.page_des_image);
        pageImageView1.setImageResource(R.drawable.second_pic);
        desImageView1.setImageResource(R.drawable.second_text);
        pages.add(pageView1);

        //page2
        View pageView2 = inflater.inflate(R.layout.view_welcome_page_1, null);
        pageView2.setBackgroundColor(Color.parseColor("#ffffff"));
        ImageView pageImageView2 = (ImageView) pageView2.findViewById(R.id.page_title_image);
        ImageView desImageView2 = (ImageView) pageView2.findViewById(R.id.page_des_image);
        pageImageView2.setImageResource(R.drawable.third_pic);
        desImageView2.setImageResource(R.drawable.third_text);
        pages.add(pageView2);

        //page3
        View pageView3 = inflater.inflate(R.layout.view_welcome_page_2, null);
        pageView3.setBackgroundColor(Color.parseColor("#ffffff"));
        ImageView pageImageView3 = (ImageView) pageView3.findViewById(R.id.page_title_image);
        ImageView desImageView3 = (ImageView) pageView3.findViewById(R.id.page_des_image);
        pageImageView3.setImageResource(R.drawable.fourth_pic);
        desImageView3.setImageResource(R.drawable.fourth_text);
        // Only this page's start button is made visible and given a click handler.
        pageView3.findViewById(R.id.page_start).setVisibility(View.VISIBLE);
        pageView3.findViewById(R.id.page_start).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Opens the main screen, then records that the first launch is done, then finishes
                // so Back does not return to the guide; the analytics call records the click last.
                ActivityNavigator.openMain(WelcomeActivity.this);
                PreferenceManager.getInstance(getApplicationContext()).setFirstLaunch(false);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        pages.add(pageView3);
        return pages;
    }
}
