/*
 * Class-retained marker annotation whose string constants give the task type values expected in
 * the fields it marks, such as MissionBean.taskType and MissionGroup.taskType.
 */
package com.lorrorex.courser.bean.goldenbean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface MissionType {

    String MISSION_TYPE_SINGLE = "SINGLE";

    String MISSION_TYPE_CONTINUES = "CONTINUES";

    String MISSION_TYPE_DAILY = "DAILY";

    String MISSION_TYPE_DAILY_LIVING_ROOM = "DAILY_LIVING_ROOM";
}
