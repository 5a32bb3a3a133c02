package com.lorrorex.courser.product.listener;

import com.lorrorex.courser.bean.studycenter.LessonListBean;

/**
 * describe: 课程表选择listener
 * <p>
 */
public interface LessonListener {
    /**
     * 选择课程到课程表
     * @param classId
     */
    void onLessonIdSelected(long classId);

    /**
     * 视频试看播放
     */
    void onLessonSelected(LessonListBean lesson);
}
