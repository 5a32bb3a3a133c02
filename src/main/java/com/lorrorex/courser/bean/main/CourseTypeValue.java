/*
 * String constants for course type values, grouped in an annotation kept only in class files, so
 * no value is checked at run time.
 */
package com.lorrorex.courser.bean.main;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface CourseTypeValue {
    //全部
    String ALL = "all";

    //长期课
    String LONG_TERM = "LONG_TERM";

    //钻石题库
    String TOPIC = "topic";

    //诱饵
    String LURE = "lure";

    //实物
    String PHYSICAL_GOODS="physical_goods";
}
