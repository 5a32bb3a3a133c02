/*
 * Event that carries a key and four strings. build copies them unchanged onto public fields of a
 * new instance, where a receiver reads them directly.
 */
package com.lorrorex.courser.eventbus.studycenter;

import com.lorrorex.base.event.EventBase;

/**
 * Desc 选择学校列表页回退时间
 */

public class SchoolListBackEvent extends EventBase {
    public String source;//组件来源标识
    public String callback;//调用js组件编号
    public String callbackId;//js回调函数编号
    public String value;//选中值

    /**
     * No argument is checked, so null or empty strings pass through as given.
     */
    public static SchoolListBackEvent build(String eventKey, String source, String callback, String callbackId, String value) {
        SchoolListBackEvent event = new SchoolListBackEvent();
        event.eventKey = eventKey;
        event.source = source;
        event.callback = callback;
        event.callbackId = callbackId;
        event.value = value;
        return event;
    }
}
