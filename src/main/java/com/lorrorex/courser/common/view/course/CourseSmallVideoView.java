/*
 * A video list item that binds its child views by id in onFinishInflate. Callers can then toggle
 * the playing marker, pick one of two divider lengths and clear the cover and title.
 */
package com.lorrorex.courser.common.view.course;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.base.view.title.LorrorexTitle;
import com.lorrorex.courser.R;

public class CourseSmallVideoView extends RelativeLayout {

    public CourseSmallVideoView(Context context) {
        super(context);
    }

    public CourseSmallVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CourseSmallVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private ImageView coverImage; // 视频封面
    private LorrorexTitle title; // 视频标题
    private View centerDivider; // 分割线：中等长度
    private View longDivider; // 分割线：长的
    private ImageView boughtMark; // 课程状态标识
    private View playingTip; // 播放中标识
    private TextView watchCount; // 观看数量
    private TextView costCoin; // 学币
    private ImageView costCoinIcon; // 学币icon

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation, so the setters below rely on this having run on a
        // layout holding these ids. A view built in code without them leaves the fields null.
        initViews();
    }

    public void setCurrentPlaying(boolean playing) {
        // Uses GONE rather than INVISIBLE, so the marker gives up its space when not playing.
        playingTip.setVisibility(playing ? View.VISIBLE : View.GONE);
    }

    /**
     * 重置为默认空布局
     */
    protected void reset() {
        // Only the cover and title are cleared here. The bought mark, watch count and coin views
        // keep their current state.
        coverImage.setImageResource(R.color.white);
        title.setText("");
    }

    public void setDivider(boolean isLong) {
        // Exactly one of the two dividers is visible after each call.
        longDivider.setVisibility(isLong ? View.VISIBLE : View.GONE);
        centerDivider.setVisibility(isLong ? View.GONE : View.VISIBLE);
    }

    private void initViews() {
        coverImage = (ImageView) findViewById(R.id.view_course_courseview_imageview);
        title = (LorrorexTitle) findViewById(R.id.view_course_courseview_title);
        centerDivider = findViewById(R.id.view_course_courserview_center_divider);
        longDivider = findViewById(R.id.view_course_courserview_long_divider);
        boughtMark = (ImageView) findViewById(R.id.view_course_courseview_teacher_bought_mark);
        playingTip = findViewById(R.id.view_course_courseview_teacher_playing_tip);
        watchCount = (TextView) findViewById(R.id.view_course_courseview_teacher_watch_count);
        costCoin = (TextView) findViewById(R.id.view_course_courseview_teacher_cost_coin);
        costCoinIcon = (ImageView) findViewById(R.id.view_course_courseview_teacher_cost_coin_icon);
    }

}
