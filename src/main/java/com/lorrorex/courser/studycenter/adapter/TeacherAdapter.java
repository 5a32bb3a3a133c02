/*
 * Shows teachers as TeacherView rows and reports the id of a tapped teacher through a
 * TeacherCallback. Each holder stores the bound Teacher as its view's tag, and its click handler
 * reads the tag back to get the id. Holders receive the callback when they are created, so
 * setListener must be called before the list creates rows.
 */
package com.lorrorex.courser.studycenter.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lorrorex.courser.bean.studycenter.Teacher;
import com.lorrorex.courser.studycenter.widget.TeacherView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class TeacherAdapter extends RecyclerView.Adapter {
    private List<Teacher> teachers = new ArrayList<>();
    private TeacherCallback<Integer> listener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createTeacherViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((TeacherViewHolder) holder, position);
    }

    @NonNull
    public TeacherViewHolder createTeacherViewHolder(@NonNull ViewGroup parent, int viewType) {
        TeacherView teacherView = new TeacherView(parent.getContext());
        teacherView.setUnbindButterKnife(false);
        TeacherViewHolder holder = new TeacherViewHolder(teacherView);
        // Holders keep the listener they get here, so a later setListener call reaches only
        // holders created after it.
        holder.setListener(listener);
        return holder;
    }

    public void bindViewHolder(@NonNull TeacherViewHolder holder, int position) {
        holder.bind(teachers.get(position));
    }

    @Override
    public int getItemCount() {
        return teachers.size();
    }

    public void setListener(TeacherCallback<Integer> listener) {
        this.listener = listener;
    }

    /**
     * Keeps the given list by reference rather than copying it. The previously held list is
     * emptied first unless it is the given list, so a caller still holding it sees it cleared.
     */
    public void setTeachers(List<Teacher> teachers) {
        if (this.teachers != teachers && this.teachers.size() > 0) {
            this.teachers.clear();
        }
        this.teachers = teachers;
        notifyDataSetChanged();
    }

    static class TeacherViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TeacherCallback<Integer> listener;

        TeacherViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        public void bind(Teacher teacher) {
            // Only a TeacherView receives data and a tag, so clicks on any other view report
            // nothing.
            if (itemView instanceof TeacherView) {
                ((TeacherView) itemView).setData(teacher);
                itemView.setTag(teacher);
            }
        }

        public void setListener(TeacherCallback<Integer> listener) {
            this.listener = listener;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (listener != null) {
                // Reading the tag rather than a stored position ties the reported id to the
                // teacher last bound to this row.
                Object tag = itemView.getTag();
                if (tag instanceof Teacher) {
                    listener.onResult(((Teacher) tag).getTid());
                }
            }
            // Runs whether or not a listener is set.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    public interface TeacherCallback<T> {
        void onResult(T t);
    }
}
