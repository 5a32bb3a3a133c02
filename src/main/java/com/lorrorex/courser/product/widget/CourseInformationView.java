/*
 * Shows course information: an optional title in an AutoSplitTextView and a vertical column of
 * remote images, each sized to its own aspect ratio through DynamicHeightDraweeView. It follows
 * the same steps as the purchase notes view, with GoodsInfo.DiustBean entries as the image source.
 * The constructor inflates and binds, setData fills the views, and release unbinds them.
 */
package com.lorrorex.courser.product.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hss01248.image.ImageLoader;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.product.GoodsInfo;
import com.lorrorex.courser.product.widget.headerview.DynamicHeightDraweeView;

import java.util.List;

/**
 * 课程信息
 */

public class CourseInformationView extends LinearLayout {
    /**
     * Used to inflate the layout and to create each image view.
     */
    private Context context;
    private LinearLayout rootView;
    private Unbinder unbinder;

    @BindView(R.id.iv_lecture_icon)
    ImageView ivLectureIcon;
    @BindView(R.id.tv_lecture_title)
    TextView tvLectureTitle;
    @BindView(R.id.ll_lecture)
    LinearLayout llLecture;
    @BindView(R.id.course_information_title)
    AutoSplitTextView courseInformationTitle;
    @BindView(R.id.ll_course_information_imags)
    LinearLayout llCourseInformationImags;

    public CourseInformationView(Context context) {
        this(context, null);
    }

    public CourseInformationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CourseInformationView(Context context, AttributeSet attrs,
                                 int defaultStyle) {
        super(context, attrs, defaultStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        // attachToRoot true makes inflate return this view, so the LinearLayout cast succeeds.
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.course_information_layout, this, true);
        // The @BindView fields are null until this binding runs, so construction must finish
        // before setData is called.
        unbinder = ButterKnife.bind(this);

    }

    /**
     * A null or empty title sets the title view to GONE. A non-empty list clears the image column
     * and adds one image for each entry whose url is neither null nor empty.
     */
    public void setData(String title, List<GoodsInfo.DiustBean> courses) {
        if (!TextUtils.isEmpty(title)) {
            courseInformationTitle.setVisibility(View.VISIBLE);
            courseInformationTitle.setText(title);
        } else {
            courseInformationTitle.setVisibility(View.GONE);
        }
        if (courses != null && courses.size() > 0){
            //有图片数据时添加图片
            llCourseInformationImags.removeAllViews();
            llCourseInformationImags.setVisibility(VISIBLE);
            for(GoodsInfo.DiustBean diustBean : courses) {
                if (diustBean != null && diustBean.url != null && !diustBean.url.equals("")) {
                    addImage(diustBean);
                }
            }
        }
    }

    private void addImage(GoodsInfo.DiustBean diustBean) {
        DynamicHeightDraweeView view = new DynamicHeightDraweeView(context);
        // A ratio of 1.0 is used when the entry carries no usable size, giving a square image.
        setImageRatio(view,diustBean,1.0);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The placeholder, loading and error states all show the same flat color, so each image
        // slot stays filled while its image loads or after it fails.
        ImageLoader.with(getContext())
                .rectRoundCorner(0, getResources().getColor(R.color.transparent))
                .url(diustBean.url)
                .placeHolder(R.color.cl_e8e8e8, true)
                .loading(R.color.cl_e8e8e8)
                .error(R.color.cl_e8e8e8)
                .into(view);
        llCourseInformationImags.addView(view);
    }

    /**
     * Height over weight gives the ratio; height 900 and weight 600 give 1.5, a view one and a
     * half times as tall as it is wide. A null entry, or a height or weight that is not positive,
     * falls back to the passed ratio.
     */
    public static void setImageRatio(DynamicHeightDraweeView view, GoodsInfo.DiustBean imageInfo,
                                double ratio) {
        if (view == null || imageInfo == null ||
                (imageInfo != null && (imageInfo.weight <= 0 || imageInfo.height <= 0))) {
            view.setHeightRatio(ratio);
        } else {
            view.setHeightRatio((float) imageInfo.height / (float) imageInfo.weight);
        }
    }

    /**
     * 释放内存资源
     */
    public void release() {
        // Clears the bound fields; calling it again throws IllegalStateException.
        unbinder.unbind();
    }

}
