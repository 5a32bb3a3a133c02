/*
 * Shows a timetable of lessons in a RecyclerView, inflating one layout per row and filling it from
 * a LiveTimeCourseBean. Binding sets a state badge from tctp, a start-end time range, the title
 * and teacher names. The video and data download buttons appear only when ishvo and ishda are set.
 * Taps on the row or on either button go to a single LiveTimeActionListener along with the row's
 * course, and a row tap first sends an analytics event with lesson details. setCourses replaces
 * the list and clear empties it, and both are followed by a full refresh.
 */
package com.lorrorex.courser.studycenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.base.user.Session;
import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.studycenter.LiveTimeCourseBean;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description    : 直播时间表Adapter
 */
public class LiveTimeAdapter extends RecyclerView.Adapter<LiveTimeAdapter.LiveTimeViewHolder> {

    private Context context;

    /**
     * Optional; while it is null, button and row taps do nothing beyond the automatic click
     * tracking.
     */
    private LiveTimeActionListener itemListener = null;

    /**
     * setCourses replaces this by reference, so a later clear call also empties the list object
     * the caller passed in.
     */
    private List<LiveTimeCourseBean> courses = new ArrayList<>();

    public LiveTimeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public LiveTimeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return newViewHolder(parent, viewType);
    }

    public LiveTimeViewHolder newViewHolder(ViewGroup parent, int viewType) {

        // Inflating with the parent but attachToRoot false gives the row layout params from the
        // RecyclerView and leaves attaching it to the RecyclerView.
        LiveTimeViewHolder viewHolder = new LiveTimeViewHolder(LayoutInflater.from(context).inflate
                (R.layout.view_live_time_table_customview, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(LiveTimeViewHolder holder, int position) {

        bindItem(holder, position);
    }

    public void bindItem(final LiveTimeViewHolder holder, final int position) {

        // course is final so the click listeners below can hand this exact bean back to the
        // listener.
        final LiveTimeCourseBean course = courses.get(position);
        if (course != null) {
            // tctp 1 shows the replay label with the blue outline; 2 and every other value show
            // the live label with the red outline, so tctp 0 also reads as live.
            switch (course.tctp) {
                case 1:
                    holder.stateText.setText("回放");
                    holder.stateText.setBackground(context.getResources().getDrawable(R.drawable.bg_blue_2_line));
                    break;
                case 2:
                    holder.stateText.setText("直播");
                    holder.stateText.setBackground(context.getResources().getDrawable(R.drawable.bg_red_2_line));
                    break;
                default: // 其他类型课程
                    holder.stateText.setText("直播");
                    holder.stateText.setBackground(context.getResources().getDrawable(R.drawable.bg_red_2_line));
                    break;
            }
            // Both ends are formatted by DateTimeUtils as hour-minute strings and joined with a
            // hyphen into one range.
            String startTime = DateTimeUtils.getCurrentTimeStrHourMinute(course.tsta);
            String stopTime = DateTimeUtils.getCurrentTimeStrHourMinute(course.tsen);
            String timeStr = startTime + "-" + stopTime;
            holder.timeText.setText(timeStr);
            holder.titleText.setText(course.cstt);
            holder.teacherText.setText(course.getTeachersName());
            // Each branch either shows the button and sets its listener or hides the button, so a
            // recycled row never keeps a visible button from an earlier course.
            if (course.ishvo) {
                holder.downloadVideoText.setVisibility(View.VISIBLE);
                holder.downloadVideoText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (itemListener != null) {
                            itemListener.onDownloadVideoClick(v, course);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                holder.downloadVideoText.setVisibility(View.GONE);
            }
            if (course.ishda) {
                holder.downloadDataText.setVisibility(View.VISIBLE);
                holder.downloadDataText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (itemListener != null) {
                            itemListener.onDownloadDataClick(v, course);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                holder.downloadDataText.setVisibility(View.GONE);
            }
            // The root listener is set again on every bind so a tap always carries this row's
            // course.
            holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The analytics event is built only when a listener exists, and it is sent
                    // before onItemClick is called.
                    if(itemListener!=null){
                        /**
                         * lesson_id   课时主键id（对应后台csid）
                         * lesson_teacher   讲课老师
                         * lesson_name   课程名称
                         * lesson_type   直播/录播
                         * lesson_subject  科目（如辅导课无）
                         * lesson_grade   年级（如辅导课无）
                         * user_nickname  用户昵称
                         */
                        JSONObject jsonObject;
                        jsonObject = new JSONObject();
                        try {
                            // csid is turned into a string by concatenation, and the teacher value
                            // is read back from the bound TextView rather than from the bean.
                            jsonObject.put("lesson_id", course.csid + "");
                            jsonObject.put("lesson_teacher", holder.teacherText.getText());
                            jsonObject.put("lesson_name", course.cstt);
                            // tctp 1 is reported as recorded and every other value as live, the
                            // same split used for the badge above.
                            jsonObject.put("lesson_type", course.tctp ==1 ? "录播" : "直播" );
                            // Subject and grade are always sent as empty strings.
                            jsonObject.put("lesson_subject", "");
                            jsonObject.put("lesson_grade", "");
                            // The nickname is read from the current Session's user info when the
                            // tap happens.
                            jsonObject.put("user_nickname", Session.initInstance().getUserInfo().nick);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        SensorsDataHelper.trackWithProperties("AllSchedule_lesoon_click",jsonObject);

                        itemListener.onItemClick(v, course);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public int getItemCount() {

        return courses == null ? 0 : courses.size();
    }

    /**
     * A null or empty list is ignored and the current rows stay; otherwise the given list itself
     * becomes the backing list.
     */
    public void setCourses(List<LiveTimeCourseBean> list) {

        if (list != null && list.size() > 0) {
            this.courses = list;
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the backing list in place and redraws, so the table shows no rows.
     */
    public void clear() {

        this.courses.clear();
        notifyDataSetChanged();
    }

    public void setItemListener(LiveTimeActionListener itemListener) {

        this.itemListener = itemListener;
    }

    /**
     * Looks up each child view once per holder, so binding only sets values.
     */
    public class LiveTimeViewHolder extends RecyclerView.ViewHolder {

        private final TextView stateText;
        private final TextView timeText;
        private final TextView titleText;
        private final TextView teacherText;
        private final TextView downloadVideoText;
        private final TextView downloadDataText;
        private final RelativeLayout rootLayout;

        public LiveTimeViewHolder(View itemView) {
            super(itemView);
            stateText = (TextView) itemView.findViewById(R.id.tvLiveState);
            timeText = (TextView) itemView.findViewById(R.id.tvLiveTime);
            titleText = (TextView) itemView.findViewById(R.id.tvTitle);
            teacherText = (TextView) itemView.findViewById(R.id.tvTeacherName);
            downloadVideoText = (TextView) itemView.findViewById(R.id.tvDownloadVideo);
            downloadDataText = (TextView) itemView.findViewById(R.id.tvDownloadData);
            // The root is cast to RelativeLayout, so the view with id llRoot in the layout must be
            // of that type or building the holder throws ClassCastException.
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.llRoot);
        }
    }

    /**
     * Callbacks receive the bound course bean rather than a position.
     */
    public interface LiveTimeActionListener{

        void onItemClick(View itemView, LiveTimeCourseBean course);
        void onDownloadVideoClick(View itemView, LiveTimeCourseBean course);
        void onDownloadDataClick(View itemView, LiveTimeCourseBean course);
    }
}
