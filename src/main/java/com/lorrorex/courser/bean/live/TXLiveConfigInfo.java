/*
 * Holds live stream settings as public fields with no SerializedName, so they are read by field
 * name; appId is a long while sdkAppId is a string.
 */
package com.lorrorex.courser.bean.live;

import java.io.Serializable;
import java.util.List;

public class TXLiveConfigInfo implements Serializable{
    public long bizId;
    public long appId;
    public String sdkAppId;
    public String userId;       // 用户id
    public String sign;
    public String channel;
    public List<String> teacherUserIds; //老师的userId
    public String subChannel;
}
