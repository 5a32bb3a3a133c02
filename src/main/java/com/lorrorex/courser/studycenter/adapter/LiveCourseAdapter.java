/*
 * Lists the lessons of a live-course schedule, one inflated row per LiveLessonBean. setLessons
 * refills the list and refreshes, and onBindViewHolder hands each row to bindViewHolder.
 * bindViewHolder writes the time range, title, teachers and a colour-coded live status, and shows
 * an extra bottom view on the last row. It also sets a click that records an analytics event and
 * opens the lesson detail. The Context given to the constructor supplies the colours used while
 * binding.
 */
package com.lorrorex.courser.studycenter.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.base.user.Session;
import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.base.view.title.LorrorexTitle;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.studycenter.LiveLessonBean;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveCourseAdapter extends RecyclerView.Adapter {

    /**
     * Never replaced; setLessons copies entries into this list.
     */
    private List<LiveLessonBean> lessons = new ArrayList<>();
    private Context context;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createLiveCourseViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((LiveCourseViewHolder) holder, position);
    }

    public LiveCourseAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    public LiveCourseViewHolder createLiveCourseViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_course_table_list_view, parent, false);
        return new LiveCourseViewHolder(itemView);
    }

    public void bindViewHolder(@NonNull LiveCourseViewHolder holder, int position) {
        // With getItemCount tied to this list, a bind normally arrives only for a valid position;
        // the guard skips binding when the list is empty.
        if (lessons.size() > 0) {
            LiveLessonBean lessonBean = lessons.get(position);
            // The start and end times are formatted separately by DateTimeUtils and joined with a
            // full-width tilde.
            String courseStartTime = DateTimeUtils.getCurrentTimeStrHourMinute(lessonBean.liveStartTime) + "～" + DateTimeUtils.getCurrentTimeStrHourMinute(lessonBean.liveEndTime);
            holder.timeView.setText(courseStartTime);
            // Colour and size are applied on every bind, before the title text is set.
            holder.titleView.setTitleColor(context.getResources().getColor(R.color.cl_646464));
            holder.titleView.setTitleSize(AppRes.getDimension(R.dimen.x30));
            holder.titleView.setTitle(lessonBean.subjectsName, lessonBean.lessonName);
            holder.teacherNameView.setText(lessonBean.getTeachersName());
            // Status 1 shows 未开始 (not started) in grey, and 2 shows 直播中 (live) in green. Any other
            // value shows 已结束 (ended) in grey.
            switch (lessonBean.liveStatus) {
                case 1:
                    holder.statusView.setTextColor(context.getResources().getColor(R.color.cl_999999));
                    holder.statusView.setText("未开始");
                    break;
                case 2:
                    holder.statusView.setTextColor(context.getResources().getColor(R.color.cl_45B233));
                    holder.statusView.setText("直播中");
                    break;
                default:
                    holder.statusView.setTextColor(context.getResources().getColor(R.color.cl_999999));
                    holder.statusView.setText("已结束");
                    break;
            }
            holder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The properties come from the bean captured at bind time, not from the list
                    // at click time.
                    JSONObject mJo = new JSONObject();

                    try {
                        StringBuffer stringBuffer = new StringBuffer();
                        // Subjects are joined with commas and no spaces. For example, ["Math",
                        // "Physics"] gives "Math,Physics", and an empty list gives an empty
                        // string.
                        for (int i = 0; i < lessonBean.subjectsName.size(); i++) {
                            if (i != 0) {
                                stringBuffer.append("," + lessonBean.subjectsName.get(i));
                            } else {
                                stringBuffer.append(lessonBean.subjectsName.get(i));
                            }
                        }
                        mJo.put("lesson_id", lessonBean.lessonId + "");
                        // Reuses the teacher text already shown in the row.
                        mJo.put("lesson_teacher", holder.teacherNameView.getText());
                        mJo.put("lesson_name", lessonBean.lessonName);
                        // lessonType 1 is reported as 直播 (live), and every other value as 录播
                        // (recorded).
                        mJo.put("lesson_type", lessonBean.lessonType == 1 ? "直播" : "录播");
                        mJo.put("lesson_subject", stringBuffer);
                        mJo.put("lesoon_grade", "");
                        mJo.put("user_nickname", Session.initInstance().getUserInfo().nick);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Tracking and navigation run even if building the properties threw, and the
                    // event carries the fields put before the failure.
                    SensorsDataHelper.trackWithProperties("AllSchedule_lesoon_click", mJo);
                    ActivityNavigator.openCourseSingleDetail(context, lessonBean.goodsId, lessonBean.lessonId, lessonBean.classId);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Recycled holders keep their old visibility, so the bottom view is set explicitly on
            // every row: visible on the last row, gone elsewhere.
            if (position == lessons.size() - 1) {
                holder.emptyBottomView.setVisibility(View.VISIBLE);
            } else {
                holder.emptyBottomView.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public int getItemCount() {
        return lessons.size();
    }

    public void setLessons(List<LiveLessonBean> lessons) {
        // Null or empty input keeps the current lessons but still refreshes, so an empty result
        // does not clear the list.
        if (lessons != null && lessons.size() > 0) {
            this.lessons.clear();
            this.lessons.addAll(lessons);
        }
        notifyDataSetChanged();
    }

    public class LiveCourseViewHolder extends RecyclerView.ViewHolder {
        TextView timeView;
        TextView teacherNameView;
        TextView statusView;
        LorrorexTitle titleView;
        RelativeLayout contentView;
        TextView emptyBottomView;

        public LiveCourseViewHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.tv_live_time);
            teacherNameView = itemView.findViewById(R.id.tv_teacher_name);
            statusView = itemView.findViewById(R.id.tv_live_status);
            titleView = itemView.findViewById(R.id.lx_title);
            contentView = itemView.findViewById(R.id.rel_content);
            emptyBottomView = itemView.findViewById(R.id.tv_empty_bottom);
        }
    }

}
