/*
 * Gson response model whose rpbd carries playback and business context fields, matched to JSON by
 * field name. Its two booleans read as false when their keys are missing.
 */
package com.lorrorex.courser.bean.errorbook;

import com.lorrorex.base.bean.BaseData;

public class WrongTopicRelocationBean extends BaseData {

    public Rpbd rpbd;

    public static class Rpbd {

        public String businessType;
        public String courseId;
        public String cardId;
        public String goodsId;
        public String lorrorexId;
        public String playType;
        public String dn;
        public String authCause;
        public boolean dnsAnalyse;
        public boolean keyPoint;
    }
}
