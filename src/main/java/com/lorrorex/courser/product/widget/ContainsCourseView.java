/*
 * Shows the courses included in a product as a non-scrolling vertical list limited to the first
 * three, with a "view more" link that opens the full list. setContainsCourseData stores the
 * product's id, labels, title and full course list in fields, and the click listener set up in
 * initView reads them later. The constructor inflates and binds the layout before initView, since
 * initView uses the bound RecyclerView and link.
 */
package com.lorrorex.courser.product.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.GoodsInformation;
import com.lorrorex.courser.bean.product.GoodsInfo;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.product.adapter.containCourse.ContainCourseAdapter;
import com.lorrorex.courser.statistical.SensorsDataHelper;

import java.util.List;

/**
 * Description: 包含课程的view
 */
public class ContainsCourseView extends RelativeLayout {
    private Context context;
    private RelativeLayout rootView;
    private Unbinder unbinder;

    @BindView(R.id.iv_lecture_icon)
    ImageView ivLectureIcon;
    @BindView(R.id.tv_lecture_title)
    TextView tvLectureTitle;
    @BindView(R.id.tv_view_more)
    TextView tvViewMore;
    @BindView(R.id.rl_contain_course)
    RelativeLayout rlContainCourse;
    @BindView(R.id.rv_contain_course)
    RecyclerView rvContainCourse;
    private ContainCourseAdapter courseAdapter;
    /**
     * courses is the full list handed to the course list screen; displayedCourses is what the
     * adapter shows.
     */
    private List<GoodsInformation> courses, displayedCourses;
    private long courseId;
    private List<String> labels;
    private String courseTitle;

    public ContainsCourseView(Context context) {
        this(context, null);
    }

    public ContainsCourseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContainsCourseView(Context context, AttributeSet attrs,
                              int defaultStyle) {
        super(context, attrs, defaultStyle);
        this.context = context;
        rootView = (RelativeLayout) LayoutInflater.from(context).inflate(
                R.layout.layout_contain_course, this, true);
        // Inflate with attachToRoot true returns this view, so binding rootView binds the same
        // object that bind(this) would.
        unbinder = ButterKnife.bind(rootView);
        initView();


    }

    private void initView() {
        rvContainCourse.setLayoutManager(new LinearLayoutManager(context));
        courseAdapter = new ContainCourseAdapter(context);
        rvContainCourse.setAdapter(courseAdapter);
        // Nested scrolling is off, so the list moves with its scrolling parent instead of
        // scrolling on its own.
        rvContainCourse.setHasFixedSize(true);
        rvContainCourse.setNestedScrollingEnabled(false);

        tvViewMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fields are read at click time, so this passes whatever the last
                // setContainsCourseData call stored.
                ActivityNavigator.openProductContentCourseList(labels, courseTitle, courses, getContext(), courseId);
                SensorsDataHelper.track2("goto_subproduct");
            }
        });

    }

    /**
     * 赋值
     */
    public void setContainsCourseData(GoodsInfo goodsInfo, List<GoodsInformation> courses) {
        this.courses = courses;
        this.courseId = goodsInfo.prid;
        this.labels = goodsInfo.lasb;
        this.courseTitle = goodsInfo.title;
        // Example: with five courses the adapter gets subList(0, 3), a view over the first three
        // items of the same list, while the view-more click passes all five.
        if (courses != null && courses.size() > 3) {
            this.displayedCourses = courses.subList(0, 3);
        } else {
            this.displayedCourses = courses;
        }
        courseAdapter.setData(displayedCourses);
    }

    /**
     * 释放内存资源
     */
    public void release() {
        // A second call throws IllegalStateException from the binding.
        unbinder.unbind();
    }
}
