/*
 * Live progress report fields. Unlike VideoProgressBody it carries liveRoomId as a string and has
 * no reportTime or range list, and every Gson key equals its field name.
 */
package com.lorrorex.courser.bean.player;

import com.google.gson.annotations.SerializedName;

public class LiveProgressBody {

    @SerializedName("reportToken")
    public String reportToken;
    @SerializedName("classId")
    public long classId;
    @SerializedName("goodsId")
    public long goodsId;

    @SerializedName("goodsSerialNumber")
    public String goodsSerialNumber;
    @SerializedName("liveRoomId")
    public String liveRoomId;

    @SerializedName("lessonId")
    public long lessonId;
    @SerializedName("playSerialNum")
    public long playSerialNum;

}
