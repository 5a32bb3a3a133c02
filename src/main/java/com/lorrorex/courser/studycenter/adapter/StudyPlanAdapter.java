/*
 * Lists study plans in a RecyclerView. Each row shows a title, a progress bar with a percentage
 * and a validity end date, all taken from a LorroRexPlanBean. Plans build up through addPlans,
 * which refreshes the view. A tap on a row reports its position from bind time to an optional
 * listener.
 */
package com.lorrorex.courser.studycenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.studycenter.LorroRexPlanBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 学习计划适配器
 */
public class StudyPlanAdapter extends RecyclerView.Adapter<StudyPlanAdapter.StudyPlanViewHolder> {

    private Context context;

    /**
     * Owned list; addPlans appends into it and getPlans returns it directly.
     */
    private List<LorroRexPlanBean> plans = new ArrayList<>();

    private PlanItemClickListener itemListener = null;

    public StudyPlanAdapter(Context context) {
        this.context = context;
    }

    @Override
    public StudyPlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return newViewHolder(parent, viewType);
    }

    public StudyPlanViewHolder newViewHolder(ViewGroup parent, int viewType) {

        StudyPlanViewHolder viewHolder = new StudyPlanViewHolder(LayoutInflater.from(context).inflate(R.layout.view_study_center_lorrorex_plan, null));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(StudyPlanViewHolder holder, int position) {

        bindItem(holder, position);
    }

    public void bindItem(StudyPlanViewHolder holder, final int position) {

        LorroRexPlanBean plan = plans.get(position);
        holder.titleText.setText(plan.title);
        // The bar's maximum is the larger of hct and sct, so hct 12 and sct 20 give 20.
        int max = plan.hct > plan.sct ? plan.hct : plan.sct;
        holder.progressBar.setMax(max);
        // lct is the progress value, and ProgressBar clamps it to the range of the bar.
        holder.progressBar.setProgress(plan.lct);
        // The percentage is integer division and truncates: lct 7 of max 20 gives 700 / 20 = 35%.
        // A zero max or a negative lct shows 0% instead, which also avoids dividing by zero.
        if (plan.lct >= 0 && max > 0) {
            holder.progressText.setText(plan.lct * 100 / max + "%");
        } else {
            holder.progressText.setText("0%");
        }
        // vets is formatted by DateTimeUtils as a year-month-day string and follows the validity
        // prefix.
        holder.videoTimeText.setText("有效期至: " + DateTimeUtils.getTimeStrYMD(plan.vets));
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if(itemListener!=null){

                    // Reports the position captured when the row was bound.
                    itemListener.onItemClick(v, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {

        return plans == null ? 0 : plans.size();
    }

    public void setItemListener(PlanItemClickListener itemListener) {

        this.itemListener = itemListener;
    }

    public List<LorroRexPlanBean> getPlans() {

        return plans;
    }

    /**
     * Empties the list in place without a notify call; the view catches up on the next refresh,
     * such as the one from addPlans.
     */
    public void clearPlans() {

        if (plans != null) {
            plans.clear();
        }
    }

    /**
     * A null argument is ignored; otherwise entries are appended, so calling clearPlans first
     * replaces the content.
     */
    public void addPlans(List<LorroRexPlanBean> plans) {

        if(plans!=null){
            this.plans.addAll(plans);
            notifyDataSetChanged();
        }
    }

    public interface PlanItemClickListener {

        void onItemClick(View itemView, int position);
    }

    class StudyPlanViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleText;
        private final TextView videoTimeText;
        private final TextView progressText;
        private final ProgressBar progressBar;
        private final LinearLayout rootLayout;

        public StudyPlanViewHolder(View itemView) {
            super(itemView);

            titleText = (TextView) itemView.findViewById(R.id.tvTitle);
            videoTimeText = (TextView) itemView.findViewById(R.id.tvVideoTime);
            progressText = (TextView) itemView.findViewById(R.id.tvProgressText);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pbProgress);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.llRoot);
        }
    }
}
