/*
 * Envelope that pairs a type string and a videoType int with an RtmMessageData payload. toString
 * nests the payload's own toString output.
 */
package com.lorrorex.courser.bean.rtm;

public class RtmMessageCommonResult {

    public String type;

    public RtmMessageData data;

    public int videoType;

    @Override
    public String toString() {
        return "RtmMessageCommonResult{" +
                "type='" + type + '\'' +
                ", data=" + data +
                ", videoType=" + videoType +
                '}';
    }
}
