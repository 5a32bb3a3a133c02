/*
 * One lesson's progress record, like VideoProgressBody except that its ranges use
 * VideoProgressBlock and it has no Gson annotations.
 */
package com.lorrorex.courser.bean.player;

import java.util.List;

public class Progress {


    public long classId;
    public long goodsId;
    public String goodsSerialNumber;
    public String reportToken;
    public List<VideoProgressBlock> learnRangeSet;
    public long lessonId;
    public long playSerialNum;
    public long reportTime;

}
