/*
 * Holds the live settings. The student section comes from the key named in SerializedName.
 * liveConfThird and tencentLiveConf carry no annotation, so under Gson's default naming they are
 * read from keys equal to their field names.
 */
package com.lorrorex.courser.bean.live;

import com.google.gson.annotations.SerializedName;

public class LiveRoomConfData {
    @SerializedName("student")
    private LiveRoomConfStudent student;

    private String liveConfThird;
    private TXLiveConfigInfo tencentLiveConf;

    public LiveRoomConfStudent getStudent() {
        return student;
    }

    public void setStudent(LiveRoomConfStudent student) {
        this.student = student;
    }

    public void setLiveConfThird(String liveConfThird) {
        this.liveConfThird = liveConfThird;
    }

    public String getLiveConfThird() {
        return liveConfThird;
    }

    public void setTencentLiveConf(TXLiveConfigInfo tencentLiveConf) {
        this.tencentLiveConf = tencentLiveConf;
    }

    public TXLiveConfigInfo getTencentLiveConf() {
        return tencentLiveConf;
    }
}
