package com.lorrorex.courser.statistical.entity;

/**
 * Description：事件上报的通道
 */

public enum ReportWay {
    /**
     * valueOf() and name() use these exact lower-case spellings.
     */
    offline,//离线
    online,//online
}
