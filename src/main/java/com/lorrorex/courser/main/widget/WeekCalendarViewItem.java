/*
 * Card for one day of the study-center week calendar. The four-argument constructor builds it from
 * a daily live entry. When that day has at least one live lesson, the card fills in the count,
 * time, teacher, title and button state, and a tap opens that lesson's detail. Otherwise it shows
 * an empty-state panel that opens the full live timetable. Both paths send analytics events. The
 * AttributeSet constructor only stores the context and position and does not inflate the layout.
 */
package com.lorrorex.courser.main.widget;

import android.content.Context;
import android.os.Build;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.base.user.Session;
import com.lorrorex.base.view.title.LorrorexTitle;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.StudyCenterCalendarListBean;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.json.JSONException;
import org.json.JSONObject;

public class WeekCalendarViewItem extends RelativeLayout {

    private Context context;
    private int position;
    private StudyCenterCalendarListBean.RpbdBean.DailyLiveListBean liveBean;
    private NestedScrollView scrollView;

    /**
     * The fields are assigned before initView because the card is built from liveBean and context.
     */
    public WeekCalendarViewItem(StudyCenterCalendarListBean.RpbdBean.DailyLiveListBean liveBean, Context context, int position, int pages) {
        super(context);
        this.context=context;
        this.position=position;
        this.liveBean=liveBean;
        initView();
    }

    /**
     * Leaves liveBean null and skips initView, so this instance gets no child views.
     */
    public WeekCalendarViewItem(Context context, AttributeSet attrs, int position) {
        super(context, attrs);
        this.context=context;
        this.position=position;
    }

    private void initView() {

        // Inflated without a parent, so the layout root's own layout parameters are not applied;
        // the tree is attached to this card only by the addView at the end.
        View view = LayoutInflater.from(context).inflate(R.layout.view_study_weekcalendar_item,null);
        //今日直播课的数量
        TextView todayCourseNumText = (TextView) view.findViewById(R.id.today_course_num_text);
        //老师的名字
        TextView teacherNameText = (TextView) view.findViewById(R.id.teacher_name_text);
        //上课时间
        TextView timeText = (TextView) view.findViewById(R.id.time_text_view);
        //按钮的状态
        TextView showReplayButton = (TextView) view.findViewById(R.id.show_replay_text_button);
        //课节的title
        LorrorexTitle title = (LorrorexTitle) view.findViewById(R.id.course_title);

        LinearLayout errorView = (LinearLayout) view.findViewById(R.id.errorView);

        scrollView = (NestedScrollView)view.findViewById(R.id.defaultErrorScrollView);

        LinearLayout normalView = (LinearLayout) view.findViewById(R.id.normal_view);

        TextView allCourseText = (TextView) view.findViewById(R.id.all_course_text);
        ImageView allCourseImage = (ImageView) view.findViewById(R.id.all_course_image);
        // View.setOnScrollChangeListener needs API 23, so on older devices the empty-state scroll
        // view is not pinned.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Any vertical scroll is undone at once, which keeps the empty-state scroll
                    // view at the top.
                    if (scrollY >0) {
                        scrollView.scrollTo(0, 0);
                    }
                }
            });
        }


        // One listener is shared by the all-course image, the all-course text and the empty panel,
        // so all three open the timetable and log the same events.
        OnClickListener allcourseTableListener = new OnClickListener(){

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                //跳转到全部时间表
                ActivityNavigator.openLiveTimetable(context);

                JSONObject object = new JSONObject();
                // If put throws, the error is printed and the event is still sent with whatever
                // the object already holds.
                try {
                    object.put("user_nickname", Session.initInstance().getUserInfo().nick);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SensorsDataHelper.trackWithProperties(" AllSchedule",object);
                SensorsDataHelper.track("live_preview_course_all");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };

        // A day has lessons only when liveBean is non-null and liveCount is 1 or more; a missing
        // bean, or a count of 0 or less, falls through to the empty panel.
        if (liveBean!=null && liveBean.liveCount>=1){//如果当天有课，显示课的个数
            normalView.setVisibility(VISIBLE);
            errorView.setVisibility(GONE);

            // Concatenating with an empty string turns the count into text; setText with a bare
            // int would be read as a string resource id.
            todayCourseNumText.setText(""+liveBean.liveCount);
            //课程的时间
            timeText.setText(liveBean.getTimeText());
            //老师的名字
            teacherNameText.setText(liveBean.getTeacherName());
            title.setTitleMaxLines(1);//标题只显示一行
            title.setTitle(liveBean.subjectsName,liveBean.lessonName);
            //按钮的文字
            showReplayButton.setText(liveBean.getButtonText());
            showReplayButton.setTextColor(liveBean.getTextColor(context));

            normalView.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Uses the ids of the bean given to the constructor; the card is never rebound
                    // to another day.
                    ActivityNavigator.openCourseSingleDetail(context,liveBean.goodsId,liveBean.lessonId,liveBean.classId);

                    try{
                        JSONObject object = new JSONObject();
                        // The empty-string prefix sends both values as strings, so a null
                        // lessonName is sent as the text null.
                        object.put("course_name",""+liveBean.lessonName);
                        object.put("course_id",""+liveBean.goodsId);
                        SensorsDataHelper.trackWithProperties("live_preview_course_detail",object);
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            allCourseImage.setOnClickListener(allcourseTableListener);
            allCourseText.setOnClickListener(allcourseTableListener);
        }else {//如果当天无课，显示全部时间表入口
            errorView.setVisibility(VISIBLE);
            normalView.setVisibility(GONE);
            // On this path only the panel is clickable; the all-course image and text get no
            // listener.
            errorView.setOnClickListener(allcourseTableListener);
        }

        addView(view);

    }

}
