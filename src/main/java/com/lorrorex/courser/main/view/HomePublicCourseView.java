/*
 * Renders the home screen's open-course section as a vertical layout. A header row with the
 * section title comes first. Below it is either one course card, or a looping pager of up to five
 * course cards plus a link to the full list. setData rebuilds everything from scratch on each
 * call. The pager imitates an endless loop by reporting a thousand times the course count and
 * mapping each position back with a modulo. Each page the user selects is reported to analytics
 * through trackCourseShown.
 */
package com.lorrorex.courser.main.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.base.util.AppRes;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.PublicClassInfo;
import com.lorrorex.courser.bean.main.PublicClassModule;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HomePublicCourseView extends LinearLayout {

    /**
     * Caps the number of courses shown; the pager adapter also uses it to decide whether
     * backgrounds cycle.
     */
    private static final int MAX_VISIBLE_COURSES = 5;

    /**
     * Backgrounds for the teacher image, chosen by course position.
     */
    private static final int[] BACKGROUND_RES_IDS = new int[]{
            R.drawable.gongkaike_bg_1,
            R.drawable.gongkaike_bg_2,
            R.drawable.gongkaike_bg_3,
            R.drawable.gongkaike_bg_4};

    public HomePublicCourseView(Context context) {
        this(context, null);
    }

    public HomePublicCourseView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomePublicCourseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setData(PublicClassModule info) {
        // Discards any previous content and builds the section again from info.
        renderModule(info);
    }

    private void addSingleCourse(PublicClassInfo publicClassInfo) {
        PublicClassPageView pageView = new PublicClassPageView(getContext());

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // applyDimension with COMPLEX_UNIT_PX returns the value unchanged, so the x30 dimension is
        // used directly as pixels.
        params.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, AppRes.getDimension(R.dimen.x30), Resources.getSystem()
                .getDisplayMetrics());

        pageView.setLayoutParams(params);
        // A single course always gets the first background.
        pageView.setTeacherImageBackground(BACKGROUND_RES_IDS[0]);
        pageView.setData(publicClassInfo);
        addView(pageView);

    }

    private void renderModule(PublicClassModule info) {
        // Removing the old header, card or pager stops repeated setData calls from stacking
        // sections.
        if (getChildCount() > 0) {
            removeAllViews();
        }

        RelativeLayout view = new RelativeLayout(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // As with the card margin, the y28 dimension is used directly as pixels.
        params.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, AppRes.getDimension(R.dimen.y28), Resources.getSystem().getDisplayMetrics());
        view.setLayoutParams(params);
        TextView title = new TextView(getContext());

        // The generated id lets the link below align its bottom edge to this title.
        int id = View.generateViewId();
        title.setId(id);

        title.setText("公开课");
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppRes.getDimension(R.dimen.x38));
        title.setTextColor(getContext().getResources().getColor(R.color.cl_131313));
        title.setPadding(com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(4.0F), 0, 0, 0);
        view.addView(title);

        addView(view);

        // info and its list must be non-null, since size is read without checks.
        List<PublicClassInfo> publicClassInfos = info.publicClassInfos;

        // subList is a view of the source list. With eight courses, for example, only the first
        // five are kept.
        if (publicClassInfos.size() > MAX_VISIBLE_COURSES) {
            publicClassInfos = publicClassInfos.subList(0, MAX_VISIBLE_COURSES);
        }


        // Exactly one course gets a plain card with no pager and no link. Zero, or two or more,
        // take the pager branch, and zero gives a pager with no pages.
        if (publicClassInfos.size() == 1) {
            addSingleCourse(publicClassInfos.get(0));
        } else {
            TextView allTitle = new TextView(getContext());
            allTitle.setTextColor(AppRes.getColor(R.color.cl_999999));
            allTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppRes.getDimension(R.dimen.x24));
            allTitle.setText("查看更多");

            RelativeLayout.LayoutParams allTitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            allTitleParams.rightMargin = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(15.0F);
            // The link sits at the end of the header row, bottom-aligned with the title.
            allTitleParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            allTitleParams.addRule(RelativeLayout.ALIGN_BOTTOM, id);

            view.addView(allTitle, allTitleParams);

            allTitle.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    ActivityNavigator.openPublicCourse(getContext());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            WrapHeightViewPager viewPager = new WrapHeightViewPager(getContext());
            viewPager.setClipToPadding(false);
            viewPager.setClipChildren(false);
            // With clipping off and 60 px of right padding, the next page peeks in at the right
            // edge, 30 px past the current one.
            viewPager.setPadding(0, 0, 60, 0);
            viewPager.setPageMargin(30);

            LayoutParams viewParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            addView(viewPager, viewParams);


            PublicClassPagerAdapter adapter = new PublicClassPagerAdapter(publicClassInfos);

            viewPager.setAdapter(adapter);

            // Start in the middle of the looped page range so the user can swipe both ways.
            viewPager.setCurrentItem(publicClassInfos.size() * 500);

            // With 3 courses, for example, the adapter reports 3000 pages, the pager starts at
            // 1500, and 1500 % 3 = 0 shows the first course. The listener is added after that
            // jump, so the starting page is not tracked.
            List<PublicClassInfo> infos = publicClassInfos;
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    if (infos.size() > 0) {
                        // Maps the looped position back to a course; position 1502 with 3 courses
                        // is course 2.
                        PublicClassInfo course = infos.get(position % infos.size());
                        trackCourseShown(course);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });


        }
    }


    /**
     * Repeats the course list: getCount is a thousand times the list size, and each position maps
     * to course position % size with a freshly built page view.
     */
    static class PublicClassPagerAdapter extends PagerAdapter {
        private List<View> pageViews;
        private List<PublicClassInfo> courses;


        PublicClassPagerAdapter(List<PublicClassInfo> info) {
            this.courses = info;
        }

        @Override
        public int getCount() {
            // An empty list gives zero pages, so instantiateItem never divides by a zero size.
            return courses.size() * 1000;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {

            int pos = position % courses.size();


            PublicClassPageView pageView = new PublicClassPageView(container.getContext());


            // The list here holds at most five courses. With five, backgrounds wrap, so course 4
            // gets index 0. With two to four, the position indexes the four backgrounds directly.
            if (courses.size() >= MAX_VISIBLE_COURSES) {
                pageView.setTeacherImageBackground(BACKGROUND_RES_IDS[pos % BACKGROUND_RES_IDS.length]);
            } else {
                pageView.setTeacherImageBackground(BACKGROUND_RES_IDS[pos]);
            }

            pageView.setData(courses.get(pos));

            container.addView(pageView);
            return pageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Pages are not reused; a destroyed page is removed, and a new one is built when its
            // position comes back.
            container.removeView((View) object);
        }
    }

    /**
     * Builds one page view per course, bound to its data, with no background and not added to any
     * parent.
     */
    private List<View> createPageViews(List<PublicClassInfo> pageModules) {
        List<View> pageViews = new ArrayList<>();

        for (int i = 0; i < pageModules.size(); i++) {
            PublicClassPageView pageView = new PublicClassPageView(getContext());

            pageView.setData(pageModules.get(i));

            pageViews.add(pageView);

        }

        return pageViews;
    }


    private void trackCourseShown(PublicClassInfo courseInfo) {

        // Sends the course as the open_class_shown event, with goodsId turned into a string. Any
        // exception while building or sending is printed and swallowed, so paging carries on.
        try {
            JSONObject properties = new JSONObject();
            properties.put("page_name", "首页");
            properties.put("product_ID", courseInfo.goodsId + "");
            properties.put("product_name", courseInfo.goodsName);
            properties.put("product_price", courseInfo.mallPrice);
            properties.put("product_cate", courseInfo.goodsType);

            SensorsDataHelper.trackWithProperties("open_class_shown", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
