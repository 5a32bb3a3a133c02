/*
 * Event that carries a teacher id and a follow flag. build sets both public fields on a new
 * instance and never assigns the inherited key.
 */
package com.lorrorex.courser.eventbus.teacher;

import com.lorrorex.base.event.EventBase;

/**
 * Desc ${关注老师信息}
 */

public class FollowTeacherEvent extends EventBase {

    public int teacherID;
    public boolean followState;
    /**
     * 构造函数
     */
    public static FollowTeacherEvent build(int teacherID,boolean followState) {
        FollowTeacherEvent event = new FollowTeacherEvent();
        event.teacherID = teacherID;
        event.followState = followState;
        return event;
    }

}
