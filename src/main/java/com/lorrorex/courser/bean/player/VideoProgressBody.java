/*
 * Video progress report body with a reportTime and a list of played ranges; each Gson name equals
 * its field name.
 */
package com.lorrorex.courser.bean.player;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoProgressBody {

    @SerializedName("reportToken")
    public String reportToken;
    @SerializedName("classId")
    public long classId;
    @SerializedName("goodsId")
    public long goodsId;
    @SerializedName("goodsSerialNumber")
    public String goodsSerialNumber;
    @SerializedName("lessonId")
    public long lessonId;
    @SerializedName("playSerialNum")
    public long playSerialNum;
    @SerializedName("reportTime")
    public long reportTime;
    @SerializedName("learnRangeSet")
    public List<LearnRangeSet> learnRangeSet;

    /**
     * Has the same two fields as VideoProgressBlock; the order of declaration has no effect on
     * Gson key mapping.
     */
    public static class LearnRangeSet {

        @SerializedName("playRangeEnd")
        public long playRangeEnd;
        @SerializedName("playRangeStart")
        public long playRangeStart;

    }
}
