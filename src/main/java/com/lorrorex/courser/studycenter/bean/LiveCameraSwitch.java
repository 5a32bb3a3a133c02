/*
 * Defines the two string values for the teacher camera switch state; the check is lint-only, so
 * annotated fields can still hold any string or null.
 */
package com.lorrorex.courser.studycenter.bean;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Description 老师的摄像头开关状态
 */
@Retention(RetentionPolicy.CLASS)
@StringDef({LiveCameraSwitch.NO_SWITCH, LiveCameraSwitch.SWITCHING})
public @interface LiveCameraSwitch {
    String NO_SWITCH = "no_switch";  //开关关闭状态（不显示直播画面）
    String SWITCHING = "switching";  //开关开启状态（显示直播画面）
}
