/*
 * Request body naming a live room, a sub-class and a user join id. Gson writes each field under
 * the key in its annotation.
 */
package com.lorrorex.courser.bean.screen;

import com.google.gson.annotations.SerializedName;

/**
 * MultiStatus的请求bean
 *
 */
public class MultiLiveClassStatusRequestBean {


    @SerializedName("liveRoomId")
    public String liveRoomId;
    @SerializedName("subClassId")
    public String subClassId;
    @SerializedName("userJoinId")
    public String userJoinId;

}
