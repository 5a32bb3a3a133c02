/*
 * Shows Grade items in a RecyclerView as clickable texts whose selected state mirrors each Grade's
 * isSelect flag. A click plays a zoom animation, reports the position to the registered
 * GradeClickListener and stores it in selectedPosition. The next bind of a selected row replays
 * the animation once and clears that marker, so the listener is expected to update isSelect and
 * refresh the list. setGrades copies incoming grades into the adapter's own list.
 */
package com.lorrorex.courser.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.user.Grade;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class GradeAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private GradeClickListener clickListener;
    private List<Grade> grades = new ArrayList<>();
    private Context context;
    /**
     * Position of the last click, or -1 when no replay of the zoom animation is pending; any non
     * -1 value only acts as a flag, its value is never compared with the row.
     */
    private int selectedPosition = -1;

    public GradeAdapter2(Context context) {
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the item root's layout params from XML are not applied by
        // this call.
        View mView = View.inflate(context, R.layout.view_grade_grid_item_view, null);
        return new GradeViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final GradeViewHolder viewHolder = (GradeViewHolder) holder;
        final Grade grade = grades.get(position);
        // The click handler captures this bind's position, so a row must be rebound after items
        // move for the reported position to stay right.
        viewHolder.gradeText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // With no listener set, a click only reaches the analytics call below: no
                // animation plays and selectedPosition stays unchanged.
                if (clickListener != null) {
                    viewHolder.gradeText.startAnimation(AnimationUtils.loadAnimation(context, R.anim.action_zoom_anim));
                    clickListener.onGradeClick(view, position);
                    selectedPosition = position;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        viewHolder.gradeText.setSelected(grade.isSelect);
        viewHolder.gradeText.setText(grade.gradeName);
        // 刚被点击选中的年级再播放一次缩放动画
        if(grade.isSelect&&selectedPosition!=-1){
            viewHolder.gradeText.startAnimation(AnimationUtils.loadAnimation(context, R.anim.action_zoom_anim));
            // Reset so later binds of selected rows, for example while scrolling, do not replay
            // the animation; the first selected row bound after a click consumes the marker.
            selectedPosition=-1;
        }
    }

    @Override
    public int getItemCount() {
        return grades.size();
    }


    public void setGrades(List<Grade> grades) {
        // Null or empty input is ignored and the current grades stay shown, so the list cannot be
        // emptied through this method.
        if (grades != null && grades.size() > 0) {
            this.grades.clear();
            this.grades.addAll(grades);
            notifyDataSetChanged();
        }
    }

    public void setOnGradeClickListener(GradeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface GradeClickListener {
        void onGradeClick(View view, int position);
    }

    class GradeViewHolder extends RecyclerView.ViewHolder {
        private final TextView gradeText;

        public GradeViewHolder(View view) {
            super(view);
            gradeText = (TextView) view.findViewById(R.id.tvGuideGrade);
        }

    }


}
