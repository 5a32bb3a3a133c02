/*
 * Payload with untyped data plus a userJoinTime long; getJoinTime returns 0 when that key is
 * absent.
 */
package com.lorrorex.im.payload;

import com.google.gson.annotations.SerializedName;

public class JoinTimePayload extends BasePayload<Object> {

    @SerializedName("userJoinTime")
    private long joinTime;

    public long getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }
}
