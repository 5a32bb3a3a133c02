/*
 * Wraps a join result: besides whatever BaseData holds, Gson fills the rpbd key with a
 * LiveRoomJoin, or leaves it null when the key is absent.
 */
package com.lorrorex.courser.bean.live;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseData;

public class LiveRoomJoinResponse extends BaseData {
    @SerializedName("rpbd")
    private LiveRoomJoin rpbd;

    public LiveRoomJoin getRpbd() {
        return rpbd;
    }

    public void setRpbd(LiveRoomJoin rpbd) {
        this.rpbd = rpbd;
    }
}
