/*
 * Shows student-case items as rows inside the header/footer RecyclerView adapter. Each row
 * inflates studentcase_view, and its holder looks up the views once. Binding sets the school, case
 * title and achievement texts, then loads the cover image through ImageLoader with a
 * rounded-corner border and a placeholder.
 */
package com.lorrorex.courser.studentcase.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.ImageLoader;
import com.lorrorex.base.adapter.custom.HeaderFooterRecyclerAdapter;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.studentcase.StudentCaseListData;

public class StudentCaseAdapter extends HeaderFooterRecyclerAdapter<StudentCaseListData.ContentBean> {
    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because the RecyclerView adds the row to the parent
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.studentcase_view, parent, false);
        return new StudentCaseViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, StudentCaseListData.ContentBean item) {
        // The cast holds because onCreateItemViewHolder only creates StudentCaseViewHolder
        // instances.
        StudentCaseViewHolder vh = (StudentCaseViewHolder) holder;
        vh.school.setText(item.getSchool());
        // The name view shows the case title, and the grade view shows the achievement.
        vh.name.setText(item.getCaseTitle());
        vh.grade.setText(item.getAchievement());
        // Uses the application context and loads the cover URL into the holder's drawee view, with
        // a cl_e3e3e3 rounded-corner border. none_bg is shown as the placeholder until the image
        // arrives.
        ImageLoader.with(CourserApplication.getContext())
                .url(item.getCovers())
                .rectRoundCorner(4, CourserApplication.getContext().getResources().
                        getColor(R.color.cl_e3e3e3))
                .placeHolder(R.drawable.none_bg, true)
                .scale(6)
                .into(vh.cover);
    }

    /**
     * Caches the row's views when the row is created, so binding does not repeat the findViewById
     * lookups.
     */
    class StudentCaseViewHolder extends HeaderFooterRecyclerAdapter.ItemViewHolder {
        public SimpleDraweeView cover;
        public TextView name;
        public TextView grade;
        public TextView school;
        public RelativeLayout root;

        public StudentCaseViewHolder(View itemView) {
            super(itemView);
            cover = (SimpleDraweeView) itemView.findViewById(R.id.iv_studentcase_img);
            name = (TextView) itemView.findViewById(R.id.tv_studentcase_name);
            grade = (TextView) itemView.findViewById(R.id.tv_studentcase_grade);
            school = (TextView) itemView.findViewById(R.id.tv_studentcase_school);
            root = (RelativeLayout) itemView.findViewById(R.id.rl_studentcaseitem_root);
        }
    }
}
