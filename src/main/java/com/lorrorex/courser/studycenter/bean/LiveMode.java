/*
 * Defines the integer live-room modes 1 to 5 that lint accepts wherever @LiveMode appears;
 * TapedVideoParam.Builder maps any value of 0 or below to MODE_NORMAL.
 */
package com.lorrorex.courser.studycenter.bean;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Description 直播间模式
 */
@Retention(RetentionPolicy.CLASS)
@IntDef({LiveMode.MODE_NORMAL, LiveMode.MODE_NORMAL_VIDEO_CALL, LiveMode.MODE_SPLIT, LiveMode.MODE_SPLIT_VIDEO_CALL, LiveMode.HAN_WU_SHI})
public @interface LiveMode {
    int HAN_WU_SHI = 5;
    int MODE_NORMAL = 1;//整班课
    int MODE_NORMAL_VIDEO_CALL = 2;//整班课+视频聊
    int MODE_SPLIT = 3;//分组直播
    int MODE_SPLIT_VIDEO_CALL = 4;//分组直播+视频聊
}
