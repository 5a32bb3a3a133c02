/*
 * Request body naming a live room and a sub class under their JSON keys.
 */
package com.lorrorex.courser.bean.live;

import com.google.gson.annotations.SerializedName;

public class RequestTestPaperStatusBean {

    @SerializedName("liveRoomId")
    public String liveRoomId;

    @SerializedName("subClassId")
    public String subClassId;

}
