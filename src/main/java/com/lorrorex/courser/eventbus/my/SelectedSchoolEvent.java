/*
 * Pairs the inherited eventKey with a single SchoolInfo, the same element type LoadSchoolEvent
 * carries in its list; build stores the reference as given, so null passes through.
 */
package com.lorrorex.courser.eventbus.my;

import com.lorrorex.base.event.EventBase;
import com.lorrorex.courser.bean.my.UserSchoolBean;

public class SelectedSchoolEvent extends EventBase {
    public UserSchoolBean.SchoolInfo schoolInfo;

    public SelectedSchoolEvent(){
    }
    public static SelectedSchoolEvent build(String key, UserSchoolBean.SchoolInfo schoolInfo){
        SelectedSchoolEvent selectedSchoolEvent = new SelectedSchoolEvent();
        selectedSchoolEvent.eventKey = key;
        selectedSchoolEvent.schoolInfo = schoolInfo;
        return selectedSchoolEvent;
    }
}
