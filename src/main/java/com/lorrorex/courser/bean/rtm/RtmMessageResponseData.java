/*
 * Same envelope shape as RtmMessageCommonResult, but its data field is an RtmResponseMessageBean
 * holding one student profile.
 */
package com.lorrorex.courser.bean.rtm;

public class RtmMessageResponseData {

    public String type;

    public RtmResponseMessageBean data;

    public int videoType;

    @Override
    public String toString() {
        return "RtmMessageResponseData{" +
                "type='" + type + '\'' +
                ", data=" + data +
                ", videoType=" + videoType +
                '}';
    }
}
