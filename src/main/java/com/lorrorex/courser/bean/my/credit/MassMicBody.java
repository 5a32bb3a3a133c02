/*
 * A five-string JSON body filled only through its constructor; the fields are package-private and
 * have no accessors.
 */
package com.lorrorex.courser.bean.my.credit;

import com.google.gson.annotations.SerializedName;

public class MassMicBody {

    @SerializedName("userId")
    String userId;

    @SerializedName("name")
    String name;

    @SerializedName("portrait")
    String portrait;

    @SerializedName("responderId")
    String responderId;

    @SerializedName("liveRoomId")
    String liveRoomId;

    /**
     * All five parameters are Strings, so a swapped argument order compiles and writes values
     * under the wrong keys.
     */
    public MassMicBody(String userId, String name, String portrait, String responderId, String liveRoomId) {
        this.userId = userId;
        this.name = name;
        this.portrait = portrait;
        this.responderId = responderId;
        this.liveRoomId = liveRoomId;
    }
}
