/*
 * Shows teacher summaries in a RecyclerView and reports taps by teacher id. addTeachers appends to
 * a list that starts empty, and inflateViewHolder builds each row together with its click handler.
 * bindTeacher fills the photo, the school and degree, the intro, the name with subjects and the
 * label tags, hiding each part whose data is missing. A listener set through
 * setOnTeacherClickListener receives the id of the tapped teacher.
 */
package com.lorrorex.courser.teacher.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorrorex.base.adapter.recycler.ClickGuard;
import com.lorrorex.base.util.ViewUtils;
import com.lorrorex.base.view.title.LimitRowTagLayout;
import com.lorrorex.base.view.title.SingleLineSubjectView;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.teacher.TeacherListData;
import com.lorrorex.courser.common.view.tag.NormalTagView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TeacherListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<TeacherListData.Rpbd.TeacherSummaryInfo> teachers = new ArrayList<>();
    private OnTeacherClickListener listener;

    public TeacherListAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list is ignored; otherwise teachers are appended and all rows are rebound.
     */
    public void addTeachers(List<TeacherListData.Rpbd.TeacherSummaryInfo> teachers) {
        if (teachers != null) {
            this.teachers.addAll(teachers);
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the list without notifying, so the view refreshes at the next notify, such as the
     * one in addTeachers.
     */
    public void clear() {
        if (teachers != null) {
            teachers.clear();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((TeacherViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return teachers == null ? 0 : teachers.size();
    }

    public TeacherViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(context).inflate(R.layout.item_teacher_list, parent, false);
        final TeacherViewHolder holder = new TeacherViewHolder(itemView);
        // The handler is attached once per holder and reads getAdapterPosition at click time, so
        // it reports the teacher the row shows now. Taps while the position is NO_POSITION, or
        // with no listener set, do nothing.
        itemView.setOnClickListener(new ClickGuard.DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                int position = holder.getAdapterPosition();
                if (TeacherListAdapter.this.listener != null && position != RecyclerView.NO_POSITION) {
                    TeacherListAdapter.this.listener.onTeacherClick(teachers.get(position).teacherId);
                }
            }
        });
        return holder;
    }

    public void bindItem(@NonNull TeacherViewHolder holder, int position) {
        bindTeacher(holder, position);
    }

    private void bindTeacher(TeacherViewHolder holder, int position) {
        TeacherListData.Rpbd.TeacherSummaryInfo bean = teachers.get(position);
        if (bean == null) {
            return;
        }
        // photo
        int imageRes = R.drawable.list_teacher_boy;
        // userSex 1 picks the girl drawable and any other value picks the boy one. Glide shows it
        // only when loading teacherHomepageImage fails.
        if (bean.userSex == 1) {
            imageRes = R.drawable.list_teacher_girl;
        }
        Glide.with(context)
                .load(bean.teacherHomepageImage)
                .error(imageRes)
                .into(holder.photo);

        // school and degree
        String school = "";
        if (bean.graduatedSchool != null) {
            school = bean.graduatedSchool;
        }
        String degree = "";
        if (bean.degree != null) {
            degree = bean.degree;
        }
        // Null parts become empty strings, and the two are joined by two spaces: school "A" with
        // degree "B" gives "A  B", and school "A" alone gives "A  ". The line hides only when both
        // are empty.
        String siStr = String.format(Locale.getDefault(), "%s  %s", school, degree);
        if (TextUtils.isEmpty(school) && TextUtils.isEmpty(degree)) {
            ViewUtils.goneView(holder.school);
        } else {
            ViewUtils.visibleView(holder.school);
            ViewUtils.setText(holder.school, siStr);
        }

        // description
        if (TextUtils.isEmpty(bean.teacherIntroduction)) {
            ViewUtils.goneView(holder.description);
        } else {
            ViewUtils.visibleView(holder.description);
            ViewUtils.setText(holder.description, bean.teacherIntroduction);
        }

        // subjects
        if (TextUtils.isEmpty(bean.teacherName) && (bean.teacherSubjects == null || bean.teacherSubjects.isEmpty())) {
            // The subject view hides only when the name is empty and the subject list is null or
            // empty; a name alone is enough to show it.
            ViewUtils.goneView(holder.subjectView);
        } else {
            ViewUtils.visibleView(holder.subjectView);
            holder.subjectView.setData(bean.teacherName, bean.teacherSubjects);
        }

        // Symbol labels come first, then common labels: ["x"] and ["y","z"] make ["x","y","z"].
        List<String> labels = new ArrayList<>();
        List<String> symbolLabels = bean.symbolLabels;
        List<String> commonLabels = bean.commonLabels;
        if (symbolLabels != null) {
            labels.addAll(symbolLabels);
        }
        if (commonLabels != null) {
            labels.addAll(commonLabels);
        }

        if (labels.isEmpty()) {
            ViewUtils.goneView(holder.tagLayout);
        } else {
            ViewUtils.visibleView(holder.tagLayout);
            addLabels(holder.tagLayout, labels);
        }
    }

    /**
     * Removes the previous tags before adding one NormalTagView per label, because a recycled row
     * still holds the last teacher's tags. An empty or null list hides the layout.
     */
    private void addLabels(ViewGroup tagLayout, List<String> labels) {
        if (labels == null || labels.size() == 0) {
            ViewUtils.goneView(tagLayout);
            return;
        }
        ViewUtils.visibleView(tagLayout);
        tagLayout.removeAllViews();
        for (String label : labels) {
            NormalTagView tagView = new NormalTagView(tagLayout.getContext());
            tagView.setText(label);
            tagLayout.addView(tagView);
        }
    }


    public void setOnTeacherClickListener(OnTeacherClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the teacherId of the TeacherSummaryInfo in the tapped row.
     */
    public interface OnTeacherClickListener {
        void onTeacherClick(long teacherId);
    }

    public class TeacherViewHolder extends RecyclerView.ViewHolder {
        private AppCompatImageView photo;
        private TextView school;
        private TextView description;
        private LimitRowTagLayout tagLayout;
        private SingleLineSubjectView subjectView;

        /**
         * Finds the five views once per holder.
         */
        public TeacherViewHolder(View itemView) {
            super(itemView);

            photo = itemView.findViewById(R.id.iv_teacherPhoto);
            school = itemView.findViewById(R.id.tv_school);
            description = itemView.findViewById(R.id.tv_description);
            tagLayout = itemView.findViewById(R.id.tagLayout);
            subjectView = itemView.findViewById(R.id.subjectView);
        }
    }
}
