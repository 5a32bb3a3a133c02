/*
 * Playback authorization result with a pass flag, auth key, stream host and path, server-side
 * progress and lesson metadata. It is kept Serializable with a fixed serialVersionUID.
 */
package com.lorrorex.courser.bean.player;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.courser.studycenter.bean.LessonCategory;
import com.lorrorex.courser.studycenter.bean.LiveMode;

import java.io.Serializable;

public class TapedVideoAuth implements Serializable {
    private static final long serialVersionUID = -2224983468300733032L;

    /**
     * 流地址路径，与host拼接成完整URL
     */
    public String path;

    /**
     * 鉴权是否通过
     */
    public boolean pass;

    public long expireTime;

    public String ttl;

    /**
     * 授权码
     */
    public String authKey;

    public String sn;

    /**
     * 流服务器的ip地址
     */
    public String ip;
    public String host;
    public String msg;
    public int videoProgress;//服务器返回的进度
    @SerializedName("lessonCategory")
    @LessonCategory
    public String lessonCategory;
    @LiveMode
    public int liveMode = 1;
    public Boolean liveVideoReplaced;
    @SerializedName("resourceSid")
    public String resourceSid;
    @SerializedName("fileSize")
    public int fileSize;
    public long generateTime;

    /**
     * Joins host and path with no separator, so path must begin with a slash for a well-formed
     * URL; the scheme is always https.
     */
    public String getVideoUrl() {
        return "https://" + host + path;
    }
}
