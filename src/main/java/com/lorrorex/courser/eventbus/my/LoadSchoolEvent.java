/*
 * Pairs the inherited eventKey with a list of SchoolInfo entries; build stores the list reference
 * itself, so later changes by the sender show through, and null or empty lists pass unchecked.
 */
package com.lorrorex.courser.eventbus.my;

import com.lorrorex.base.event.EventBase;
import com.lorrorex.courser.bean.my.UserSchoolBean;

import java.util.List;

public class LoadSchoolEvent extends EventBase {
    public List<UserSchoolBean.SchoolInfo> schools;

    public LoadSchoolEvent(){
    }
    public static LoadSchoolEvent build(String key, List<UserSchoolBean.SchoolInfo> schools){
        LoadSchoolEvent loadSchoolEvent = new LoadSchoolEvent();
        loadSchoolEvent.eventKey = key;
        loadSchoolEvent.schools = schools;
        return loadSchoolEvent;
    }
}
