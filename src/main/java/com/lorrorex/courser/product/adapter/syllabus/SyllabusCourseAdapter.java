/*
 * Lists the classes of a course for choosing a syllabus, one row per class showing its title and
 * lesson count. Every view in a row gets the adapter itself as its click listener and the row's
 * class bean as its tag. The single onClick then reads back which class was tapped and reports its
 * id to the LessonListener.
 */
package com.lorrorex.courser.product.adapter.syllabus;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrorex.base.adapter.custom.HeaderFooterRecyclerAdapter;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.studycenter.CourseDetailResponse;
import com.lorrorex.courser.bean.studycenter.CourseDetailResponse.CourseClassListBean;
import com.lorrorex.courser.product.listener.LessonListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * describe: 课程表课程选择列表
 * <p>
 */
public class SyllabusCourseAdapter extends HeaderFooterRecyclerAdapter<CourseClassListBean> implements View.OnClickListener {
    private CourseClassListBean selectedClass;
    private LessonListener lessonListener;


    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_course_item, parent, false);
        return new ItemHolder(view);
    }

    public void setLessonListener(LessonListener lessonListener) {
        this.lessonListener = lessonListener;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, CourseClassListBean data) {
        if (holder instanceof ItemHolder) {
            ItemHolder itemHolder = (ItemHolder) holder;
            // The expand sign is kept invisible but still takes up layout space.
            itemHolder.ivCourseExpandSign.setVisibility(View.INVISIBLE);
            itemHolder.tvCourseTitle.setText(data.getClassName());
            // The preset count wins when it is positive, otherwise the current count is used; for
            // example, preset 0 and current 8 gives 共8讲.
            int count = data.getPresetLessonCount() > 0 ? data.getPresetLessonCount() : data.getCurrentLessonCount();
            String countText = String.format("共%s讲", count);

            itemHolder.tvCourseCount.setText(countText);

            // Only the row at getItemCount() - 1 hides its divider. Rows are rebound when
            // recycled, so the visible case must be set again explicitly.
            if (position == getItemCount() - 1) {
                itemHolder.bottomLineView.setVisibility(View.INVISIBLE);
            } else {
                itemHolder.bottomLineView.setVisibility(View.VISIBLE);
            }

            itemHolder.ivCourseExpandSign.setOnClickListener(this);
            itemHolder.tvCourseTitle.setOnClickListener(this);
            itemHolder.tvCourseCount.setOnClickListener(this);
            itemHolder.bottomLineView.setOnClickListener(this);
            // Tags are set on every bind so that a recycled view carries the current row's bean,
            // not a stale one.
            itemHolder.ivCourseExpandSign.setTag(data);
            itemHolder.tvCourseTitle.setTag(data);
            itemHolder.tvCourseCount.setTag(data);
            itemHolder.bottomLineView.setTag(data);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Stays 0 when the tag is not a class bean.
        long classId = 0;
        // With no listener set, the tap is only tracked and not reported.
        if (lessonListener != null) {
            if (v.getTag() instanceof CourseDetailResponse.CourseClassListBean) {
                classId = ((CourseDetailResponse.CourseClassListBean) v.getTag()).getClassId();
            }
            lessonListener.onLessonIdSelected(classId);
            selectedClass = null;
        }
        // Analytics tracking runs for every tap, whether or not a listener is set.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    class ItemHolder extends HeaderFooterRecyclerAdapter.ItemViewHolder {

        @BindView(R.id.iv_course_expand_sign)
        ImageView ivCourseExpandSign;
        @BindView(R.id.tv_course_title)
        TextView tvCourseTitle;
        @BindView(R.id.tv_course_count)
        TextView tvCourseCount;
        @BindView(R.id.view_course_bottom_line)
        View bottomLineView;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
