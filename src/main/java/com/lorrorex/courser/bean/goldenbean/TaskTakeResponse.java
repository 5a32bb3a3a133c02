/*
 * Response whose rpbd is one MissionBean, parsed with the same key bindings as the tasks in
 * TaskProgressResponse.
 */
package com.lorrorex.courser.bean.goldenbean;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseData;

public class TaskTakeResponse extends BaseData {

    @SerializedName("rpbd")
    private MissionBean rpbd;

    public MissionBean getRpbd() {
        return rpbd;
    }

    public void setRpbd(MissionBean rpbd) {
        this.rpbd = rpbd;
    }
}
