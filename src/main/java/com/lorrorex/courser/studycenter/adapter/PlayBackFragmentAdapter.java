/*
 * Shows playback lesson entries as rows with a title, a description, the first teacher's name and
 * a formatted time, and reports a debounced row click to an ItemClickListener. setItems adopts the
 * caller's list, and appendItems grows that same list; both redraw the whole list. Every row uses
 * one layout and one holder class, and ButterKnife fills its view fields in the holder
 * constructor. onBindViewHolder depends on the Context that onCreateViewHolder saved.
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
import com.lorrorex.courser.bean.studycenter.PlayBackListBean;
import com.lorrorex.courser.common.view.ItemClickListener;

import java.util.List;

import javax.annotation.Nonnull;

public class PlayBackFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Not copied: this is the list passed to setItems, so appendItems and setItems change the
     * caller's list too. It stays null until setItems gets a non-empty list.
     */
    private List<PlayBackListBean.DataBean.ContentBean> items;
    private ItemClickListener<PlayBackListBean.DataBean.ContentBean> itemClickListener;
    /**
     * Taken from the parent in onCreateViewHolder and used when binding for time formatting, so a
     * row is formatted only after at least one holder has been created.
     */
    private Context context;
    /**
     * Overwritten on every bind and never read elsewhere; it only holds the loop bound for the
     * current row.
     */
    private int teacherCount;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // RecyclerView creates a holder before it binds one, so this assignment is done before the
        // first use of context in onBindViewHolder.
        context = viewGroup.getContext();
        View viewHolder = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_study_report_item, viewGroup, false);
        LearnReportHolder learnReportHolder = new LearnReportHolder(viewHolder);
        return learnReportHolder;
    }


    @Override
    public void onBindViewHolder(@Nonnull RecyclerView.ViewHolder viewHolder, int i) {
        // A null entry returns early, so a recycled holder keeps the text and click listener from
        // the row it showed before.
        final PlayBackListBean.DataBean.ContentBean item = items.get(i);
        if (item == null) {
            return;
        }
        if (viewHolder instanceof LearnReportHolder) {
            final LearnReportHolder learnReportHolder = (LearnReportHolder) viewHolder;
            ViewUtils.setText(learnReportHolder.tvCourseTitle, item.getLessonName());
            ViewUtils.setText(learnReportHolder.tvCourseDes, item.getShowName());

            List<LearnReportListBean.DataBean.ContentBean.TeacherInfosBean> teacherInfos = item.getTeacherInfos();
            StringBuffer sb = new StringBuffer();
            if (teacherInfos != null) {
                // only the first teacher is shown
                teacherCount = teacherInfos.size() <= 1 ? teacherInfos.size() : 1;
                for (int z = 0; z < teacherCount; z++) {
                    // Each name gets two trailing spaces, and trim() below removes them, e.g.
                    // ["Li", "Wang"] gives "Li". A null or empty teacher list leaves the text
                    // empty.
                    sb.append(teacherInfos.get(z).getTeacherName() + "  ");
                }
            }

            ViewUtils.setText(learnReportHolder.tvTeacherName, sb.toString().trim());
            ViewUtils.setText(learnReportHolder.tvTime, DateTimeUtils.formatStudyReportTime(context, item.getLessonStartTime(), item.getLessonEndTime()));

            // A new listener replaces the old one on each bind, so the click always reports the
            // entry bound most recently to this holder. ClickGuard's debouncing decides whether
            // repeated taps come through.
            learnReportHolder.item.setOnClickListener(new ClickGuard.DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    // Looked up when the click happens, not at bind time, so a listener set after
                    // binding still gets the click.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(item);
                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // Counts 0 until a non-empty list has been adopted. After empty input it counts the
        // cleared held list, which is also 0.
        return items == null ? 0 : items.size();
    }

    /**
     * The passed list is kept by reference, and later appendItems calls add to it. Null or empty
     * input clears the held list and calls notifyDataSetChanged.
     */
    public synchronized void setItems(List<PlayBackListBean.DataBean.ContentBean> items) {
        // When the same list instance is passed again it is not cleared; it is only redrawn. A
        // different list empties the old one in place, and that old list belongs to whoever passed
        // it earlier.
        if (this.items != null && this.items != items) {
            this.items.clear();
        }
        if (items == null || items.size() <= 0) {
            notifyDataSetChanged();
            return;
        }
        // The assignment happens only for non-empty input, so after empty input the field still
        // points at the old list, which is now cleared.
        this.items = items;
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener<PlayBackListBean.DataBean.ContentBean> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void appendItems(List<PlayBackListBean.DataBean.ContentBean> items) {
        if (items == null) {
            return;
        }
        // Appends into the list adopted by setItems. An empty argument still triggers a full
        // redraw.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Static nested holder: its fields are package-private so the matching _ViewBinding class can
     * assign and clear them.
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

        LearnReportHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
