/*
 * Lists study report entries. Each row shows the lesson name, the first goods name, at most one
 * teacher name and a formatted start-to-end time, and a debounced tap passes the entry to the
 * ItemClickListener. setItems replaces the data after emptying the old list in place, addItems
 * appends to it, and both refresh every row. The context for time formatting is taken from the
 * parent in onCreateViewHolder, so binding depends on a holder having been created first.
 */
package com.lorrorex.courser.studycenter.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrorex.base.adapter.recycler.ClickGuard;
import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.base.util.ViewUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.studycenter.LearnReportListBean;
import com.lorrorex.courser.common.view.ItemClickListener;

import java.util.List;

import javax.annotation.Nonnull;

public class StudyReportFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<LearnReportListBean.DataBean.ContentBean> items;
    private Context context;
    private ItemClickListener<LearnReportListBean.DataBean.ContentBean> clickListener;
    /**
     * Shared by every bind as the number of teacher names to show; it is capped at 1.
     */
    private int teacherCount;


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Kept for formatStudyReportTime in onBindViewHolder.
        context = viewGroup.getContext();
        View view = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.view_study_report_item, viewGroup, false);
        return new LearnReportHolder(view);
    }

    @Override
    public void onBindViewHolder(@Nonnull RecyclerView.ViewHolder holder, int i) {
        LearnReportListBean.DataBean.ContentBean contentBean = items.get(i);
        // A null entry returns early and leaves the row's views as they were.
        if (contentBean == null) {
            return;
        }
        if (holder instanceof LearnReportHolder) {
            LearnReportHolder viewHolder = (LearnReportHolder) holder;
            //课程名字
            ViewUtils.setText(viewHolder.tvCourseTitle, contentBean.getLessonName());
            //课程模板；名字
            List<LearnReportListBean.DataBean.ContentBean.GoodsInfosBean> infos = contentBean.getGoodsInfos();
            // Only the first goods entry is shown; with no goods the description view is not
            // updated.
            if (infos != null && contentBean.getGoodsInfos().size() > 0) {
                ViewUtils.setText(viewHolder.tvCourseDes, contentBean.getGoodsInfos().get(0).getGoodsName());
            }
            List<LearnReportListBean.DataBean.ContentBean.TeacherInfosBean> teacherInfos = contentBean.getTeacherInfos();
            StringBuffer stringBuffer = new StringBuffer();
            if (teacherInfos != null) {
                // The count is min(size, 1), so three teachers yield only the first name. The two
                // trailing spaces are trimmed, and no teachers give an empty string.
                teacherCount = teacherInfos.size() > 1 ? 1 : teacherInfos.size();
                for (int j = 0; j < teacherCount; j++) {
                    stringBuffer.append(teacherInfos.get(j).getTeacherName() + "  ");
                }
            }
            ViewUtils.setText(viewHolder.tvTeacherName, stringBuffer.toString().trim());
            //课程时间
            ViewUtils.setText(viewHolder.tvTime, DateTimeUtils.formatStudyReportTime(context, contentBean.getLessonStartTime(), contentBean.getLessonEndTime()));

            // A new debounced listener is set on each bind and captures this row's entry; taps
            // with no listener set do nothing.
            viewHolder.item.setOnClickListener(new ClickGuard.DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(contentBean);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // Guards against null because items stays null until setItems receives a non-empty list.
        return items == null ? 0 : items.size();
    }

    /**
     * The old list, unless it is the argument itself, is emptied in place first. Null or empty input then keeps that emptied list, so
     * the count drops to 0.
     */
    public synchronized void setItems(List<LearnReportListBean.DataBean.ContentBean> items) {
        if (this.items != null && this.items != items) {
            this.items.clear();
        }
        if (items == null || items.size() <= 0) {
            notifyDataSetChanged();
            return;
        }
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener<LearnReportListBean.DataBean.ContentBean> listener) {
        this.clickListener = listener;
    }

    /**
     * Appends into the list that setItems stored, which is the caller's own list object, so the
     * caller sees the new entries too. items must already be non-null.
     */
    public void addItems(List<LearnReportListBean.DataBean.ContentBean> nextItems) {
        if (nextItems == null) {
            return;
        }
        items.addAll(nextItems);
        notifyDataSetChanged();
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor, through the matching
     * LearnReportHolder_ViewBinding class.
     */
    static class LearnReportHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_course_title)
        TextView tvCourseTitle;
        @BindView(R.id.tv_course_des)
        TextView tvCourseDes;
        @BindView(R.id.tv_teacher_name)
        TextView tvTeacherName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.item)
        ConstraintLayout item;

        LearnReportHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
