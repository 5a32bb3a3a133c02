/*
 * Lists weekly study statistics in a RecyclerView, one row per weekly study item. setData stores
 * the data and refreshes. getItemCount walks the nested data to count the items.
 * onCreateViewHolder and onBindViewHolder hand off to createHolder and bindItem, which fill the
 * title, value, unit, the fixed "本周" label and the signed change. getItemViewType answers
 * TYPE_ITEM for every position, so bindItem binds every row.
 */
package com.lorrorex.courser.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrorex.base.util.StringUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.my.StudyStatisticsData;

public class StudyStatisticsAdapter extends RecyclerView.Adapter{

    private StudyStatisticsData data = new StudyStatisticsData();
    private Context context;
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;

    public StudyStatisticsAdapter(Context context) {
        this.context = context;
    }

    /**
     * No null check here: a null argument is stored, and getItemCount then reports 0 rows.
     */
    public void setData(StudyStatisticsData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    public StudyItemViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_study_statistics, null);
        return new StudyItemViewHolder(v);
    }

    /**
     * Caches the row's views once per inflated layout so binding does not search the view tree
     * again.
     */
    public class StudyItemViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView descNum;
        TextView desc;
        TextView week;
        TextView change;
        View tailLine;

        public StudyItemViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.tvTitle);
            descNum = (TextView) view.findViewById(R.id.tvdescNum);
            desc = (TextView) view.findViewById(R.id.tvDesc);
            week = (TextView) view.findViewById(R.id.tvWeek);
            change = (TextView) view.findViewById(R.id.tvChange);
            tailLine = view.findViewById(R.id.vTailLine);
        }
    }

    public void bindItem(StudyItemViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }

        // Indexes the list directly by adapter position. This relies on getItemCount having
        // counted this same list.
        StudyStatisticsData.WeeklyStudyItems item = data.getData().weeklyStudyStat.weeklyStudyItems.get(position);
        holder.title.setText(item.studyItemDesc + "");
        holder.descNum.setText(StringUtils.convertDoubleToString(item.studyData));
        holder.desc.setText(item.studyItemMeasurement + "");
        holder.week.setText("本周");
        // Zero and positive changes get an explicit "+". For example, a diffData of 3 shows "+"
        // before the formatted 3. Negative values are shown exactly as formatted.
        if (item.diffData >= 0) {
            holder.change.setText("+" + StringUtils.convertDoubleToString(item.diffData));
        } else {
            holder.change.setText(StringUtils.convertDoubleToString(item.diffData) + "");
        }
        // Hides the tail line on the last row, keeping its space with INVISIBLE. For example, with
        // 5 items it is hidden at position 4.
        if (position >= data.getData().weeklyStudyStat.weeklyStudyItems.size() - 1) {
            holder.tailLine.setVisibility(View.INVISIBLE);
        } else {
            holder.tailLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only place holders are made.
        bindItem((StudyItemViewHolder)holder, position);
    }

    @Override
    public int getItemCount() {
        // Each level of the nested data is checked, so a partly filled response shows an empty
        // list instead of throwing.
        if (data != null && data.getData() != null && data.getData().weeklyStudyStat != null && data.getData().weeklyStudyStat.weeklyStudyItems != null) {
            return data.getData().weeklyStudyStat.weeklyStudyItems.size();
        }
        return 0;
    }
}
