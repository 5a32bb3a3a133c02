/*
 * Class-retained annotation with no members. Its constants 1, 2 and 3 are the values expected in
 * the int fields it marks, such as MissionBean.taskStatus.
 */
package com.lorrorex.courser.bean.goldenbean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface MissionStatus {

    /**
     * 任务未完成
     */
    int MISSION_STATUS_UNDONE = 1;

    /**
     * 任务完成未领取
     */
    int MISSION_STATUS_UN_TAKE = 2;

    /**
     * 任务完成已领取
     */
    int MISSION_STATUS_COMPLETE = 3;
}
