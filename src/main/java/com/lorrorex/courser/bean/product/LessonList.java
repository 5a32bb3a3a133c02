package com.lorrorex.courser.bean.product;

import java.util.List;

/**
 * All fields are private with no accessors, so only reflection, such as field-based JSON mapping,
 * can read or set them.
 */
public class LessonList {
    private int goodsId;
    // 课节ID
    private int lessonId;
    // 课节名称
    private String lessonName;
    // 课节科目
    private List<String> subjectNames;
    // 课节类型
    private String lessonType;
    // 复合课类型
    private String compositeLessonType;
    // 班级ID
    private int classId;
    // 是否是上次观看的课节
    private boolean lastWatchFlag;
    // 直播上课时间
    private int liveStartTime;
    // 直播下课时间
    private int liveEndTime;
    // 直播状态
    private int liveStatus;
    // 是否免费
    private boolean freeVideo;
    // 是否缓存
    private boolean cacheFlag;
    // 文件时长
    private int fileDuration;
    // 上次观看时间
    private int lastWatchTime;
    // 是否是新上线课节
    private boolean newOnlineFlag;
    // 试看链接
    private String freeVideoUrl;
}
