/*
 * Models the leave-room reply, whose rpbd body is kept as a single plain string next to the
 * BaseData fields.
 */
package com.lorrorex.courser.bean.live;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseData;

public class LiveRoomLeaveResponse extends BaseData{
    @SerializedName("rpbd")
    private String rpbd;

    public String getRpbd() {
        return rpbd;
    }

    public void setRpbd(String rpbd) {
        this.rpbd = rpbd;
    }
}
