/*
 * BaseDataV2 response with a static Rpbd payload holding reportToken and playSerialNum.
 */
package com.lorrorex.courser.bean.player;

import com.lorrorex.base.bean.BaseDataV2;

public class VideoTokensData extends BaseDataV2<VideoTokensData.Rpbd> {

    public static class Rpbd {

        public String reportToken;
        public long playSerialNum;
    }
}
