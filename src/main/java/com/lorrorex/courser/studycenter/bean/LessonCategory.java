/*
 * Lists the three allowed lesson category strings; @StringDef lets lint flag other literals
 * wherever the annotation is used, but nothing is checked at run time.
 */
package com.lorrorex.courser.studycenter.bean;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 课程类别
 */
@Retention(RetentionPolicy.CLASS)
@StringDef({LessonCategory.LURE, LessonCategory.HEAD_TEACHER, LessonCategory.SIMPLE})
public @interface LessonCategory {

    String LURE = "lure";
    String HEAD_TEACHER = "head_teacher";
    String SIMPLE = "simple";

}
