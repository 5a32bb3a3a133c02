/*
 * Plain calendar cell state; the three boolean flags start false until the caller sets them.
 */
package com.lorrorex.courser.bean.studycenter;

import java.util.Date;

/**
 * desc : 描述:日历控件
 */

public class CalendarBean {
    public Date date;
    public String classDate;
    public String calendarDate;
    public boolean isValid=false;
    public boolean isClick=false;
    public boolean isShowCourse=false;
}
