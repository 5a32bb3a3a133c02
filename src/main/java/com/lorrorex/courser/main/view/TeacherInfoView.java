/*
 * Shows up to three teacher avatars in a horizontal row, each loaded by Glide as a circle with a
 * shared portrait placeholder. setData trims the list and rebuilds the children. A single teacher
 * gets an avatar plus a name label, while two or three teachers get avatars only, spaced 10dp
 * apart. Sizes are converted from dp with the refresh library's DensityUtil.
 */
package com.lorrorex.courser.main.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorrorex.base.util.ViewUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.PublicClassInfo;

import java.util.List;

public class TeacherInfoView extends LinearLayout {

    /**
     * Teachers beyond this count are dropped; with five teachers, only the first three are shown.
     */
    private static final int MAX_DISPLAY_COUNT = 3;

    public TeacherInfoView(Context context) {
        this(context, null);
    }

    public TeacherInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TeacherInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);

    }

    /**
     * Null or empty input hides the view and returns before the old children are removed; no
     * branch here sets it visible again.
     */
    public void setData(List<PublicClassInfo.TeacherInfo> teacherInfoList) {
        if (teacherInfoList == null || teacherInfoList.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        List<PublicClassInfo.TeacherInfo> teacherInfos = teacherInfoList;
        if (teacherInfoList.size() > MAX_DISPLAY_COUNT) {
            // subList returns a view backed by the caller's list, not a copy.
            teacherInfos = teacherInfoList.subList(0, MAX_DISPLAY_COUNT);
        }
        // Each call rebuilds from scratch, so repeated setData calls do not stack avatars.
        if (getChildCount() > 0) {
            removeAllViews();
        }
        if (teacherInfos.size() == 1) {
            addSingleTeacher(teacherInfos.get(0));
            return;
        }
        addTeacherList(teacherInfos);
    }

    private void addSingleTeacher(PublicClassInfo.TeacherInfo teacherInfo) {
        // Aligns the 28dp avatar and the name label on the row's vertical center.
        setGravity(Gravity.CENTER_VERTICAL);
        ImageView headImageView = new ImageView(getContext());
        int headSize = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(28.0F);
        LayoutParams layoutParams = new LayoutParams(headSize, headSize);
        RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.productdetails_portrait).error(R.drawable.productdetails_portrait).circleCrop();
        // Glide shows the portrait drawable while loading and on failure, and crops the image to a
        // circle.
        Glide.with(getContext()).load(teacherInfo.userIcon).apply(requestOptions).into(headImageView);
        addView(headImageView, layoutParams);

        TextView teacherName = new TextView(getContext());
        // Text size is set in raw pixels from an 11dp value, so it follows screen density but not
        // the user's font scale.
        teacherName.setTextSize(TypedValue.COMPLEX_UNIT_PX,com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(11.0F));
        teacherName.setTextColor(getContext().getResources().getColor(R.color.cl_666666));
        ViewUtils.setText(teacherName,teacherInfo.teacherName);
        LayoutParams layoutParams1 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        layoutParams1.leftMargin = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(10.0F);
        addView(teacherName,layoutParams1);
    }

    private void addTeacherList(List<PublicClassInfo.TeacherInfo> teacherInfoList) {
        for (int i = 0; i < teacherInfoList.size(); i++) {
            PublicClassInfo.TeacherInfo teacherInfo = teacherInfoList.get(i);
            ImageView headImageView = new ImageView(getContext());
            int headSize = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(28.0F);
            LayoutParams layoutParams = new LayoutParams(headSize, headSize);
            // Only avatars after the first get a 10dp left margin, so the row starts flush.
            if (i != 0) {
                layoutParams.leftMargin = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(10.0F);
            }
            RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.productdetails_portrait).error(R.drawable.productdetails_portrait).circleCrop();
            Glide.with(getContext()).load(teacherInfo.userIcon).apply(requestOptions).into(headImageView);
            addView(headImageView, layoutParams);
        }
    }

}
