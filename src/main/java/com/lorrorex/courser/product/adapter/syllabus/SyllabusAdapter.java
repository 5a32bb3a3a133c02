/*
 * Binds lesson rows for a syllabus list, where each row shows a two-digit order number, the lesson
 * name and an info line. The info line is built from the lesson type, the first teacher, and
 * either the video duration or the live time range. Clicks on the order, the name or the info all
 * report -1 to the LessonListener, while a tap on the free marker of the info view passes the
 * whole lesson. The listener must be set through setLessonListener before any click, because the
 * click handlers call it directly.
 */
package com.lorrorex.courser.product.adapter.syllabus;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrorex.base.adapter.custom.HeaderFooterRecyclerAdapter;
import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.studycenter.LessonListBean;
import com.lorrorex.courser.product.listener.LessonListener;
import com.lorrorex.courser.product.widget.TextWithImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * describe: 课程表
 */
public class SyllabusAdapter extends HeaderFooterRecyclerAdapter<LessonListBean> {
    /**
     * This formatter is shared, and its pattern is rewritten on every live row bind, so it holds
     * whichever pattern was applied last; Locale.CHINA fixes the language of the day name.
     */
    private SimpleDateFormat dateFormat;
    private Context context;
    private LessonListener lessonListener;
    private HashMap<Long, String> labels;

    public SyllabusAdapter() {
        dateFormat = new SimpleDateFormat("yyyy.MM.dd EEE HH:mm", Locale.CHINA);
    }


    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Keeps the parent's context, refreshed each time a row view is created.
        context = parent.getContext();
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.syllabus_item, parent, false));
    }


    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position, final LessonListBean data) {
        if (viewHolder instanceof ItemHolder) {
            final ItemHolder holder = (ItemHolder) viewHolder;
            // The order is position plus one, zero-padded to two digits: position 0 shows 01 and
            // position 11 shows 12.
            holder.tvOrder.setText(String.format(Locale.CHINA, "%02d", position + 1));
            holder.tvOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    lessonListener.onLessonIdSelected(-1);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            holder.tvSyllabus.setText(data.getLessonName());
            holder.tvSyllabus.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    lessonListener.onLessonIdSelected(-1);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            StringBuilder stringBuilder = new StringBuilder();

            // Any lesson type other than exactly vod, including null, takes the live branch.
            if ("vod".equals(data.getLessonType())) {
                stringBuilder.append("视频");
                // Only the first teacher is shown, and only when the list exists, is non-empty and
                // that name is non-empty; otherwise no separator is added.
                if (data.getTeacherInfos() != null && data.getTeacherInfos().size() >= 1) {
                    if (!TextUtils.isEmpty(data.getTeacherInfos().get(0).getTnme())) {
                        stringBuilder.append(" | ");
                        stringBuilder.append(data.getTeacherInfos().get(0).getTnme());
                    }
                }

                stringBuilder.append(" | ");
                // Video rows end with the file duration in seconds converted by
                // DateTimeUtils.secToTime.
                stringBuilder.append(DateTimeUtils.secToTime(data.getFileDuration()));
            } else {
                stringBuilder.append("直播");
                if (data.getTeacherInfos() != null && data.getTeacherInfos().size() >= 1) {
                    if (!TextUtils.isEmpty(data.getTeacherInfos().get(0).getTnme())) {
                        stringBuilder.append(" | ");
                        stringBuilder.append(data.getTeacherInfos().get(0).getTnme());
                    }
                }
                // The pattern is set before each format because one formatter serves both
                // timestamps. The start gets the full date, day name and time, and the end gets
                // only HH:mm, so the line reads type | teacher | start-end.
                dateFormat.applyPattern("yyyy.MM.dd EEEE HH:mm");
                String startTime = dateFormat.format(new Date(data.getLiveStartTime()));
                dateFormat.applyPattern("HH:mm");
                String endTime = dateFormat.format(new Date(data.getLiveEndTime()));
                stringBuilder.append(" | ");
                stringBuilder.append(startTime);
                stringBuilder.append("-");
                stringBuilder.append(endTime);

            }
            //是否被限免
            boolean isFree = false;
            // The free marker is set only when getFreeVideo is true and the composite type is vod
            // or both; any other combination leaves it false.
            if (data.getFreeVideo()) {
                if ("vod".equals(data.getCompositeLessonType())) {

                    isFree = true;
                }
                if ("both".equals(data.getCompositeLessonType())) {
                    isFree = true;
                }
            }

            holder.tvSyllabusInfo.setData(stringBuilder.toString(), isFree);
            holder.tvSyllabusInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    lessonListener.onLessonIdSelected(-1);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });


            // A tap on the free marker hands the bound lesson to onLessonSelected, unlike the
            // other taps, which only send -1.
            holder.tvSyllabusInfo.setOnFreeClickListener(new TextWithImageView.OnFreeClickListener() {
                @Override
                public void onFreeClick() {
                    lessonListener.onLessonSelected(data);
                }
            });


        }
    }

    /**
     * The handlers read this field at click time, so a later replacement also applies to rows that
     * are already bound.
     */
    public void setLessonListener(LessonListener lessonListener) {
        this.lessonListener = lessonListener;
    }

    class ItemHolder extends HeaderFooterRecyclerAdapter.ItemViewHolder {

        @BindView(R.id.tv_order)
        TextView tvOrder;
        @BindView(R.id.tv_syllabus)
        TextView tvSyllabus;
        @BindView(R.id.tv_syllabus_info)
        TextWithImageView tvSyllabusInfo;

        /**
         * Binds the annotated fields to the views in itemView at once, so they are ready before
         * onBindItemViewHolder runs.
         */
        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }

    public void setLabels(HashMap<Long, String> labels) {
        this.labels = labels;
    }
}
