/*
 * Extends BaseData with one EvaluationShow, which holds string fields, an int, a long and a list
 * of EvaluationReplyBase entries; each entry holds strings, a long and an int.
 */
package com.lorrorex.courser.bean.my;

import com.lorrorex.base.bean.BaseData;

import java.util.List;


public class FindCommentData extends BaseData {

    public EvaluationShow rpbd;

    public class EvaluationShow {


        public String eid;
        public String rnme;
        public String ctat;
        public int scre;
        public String ucon;
        public List<EvaluationReplyBase> eltad;

        public long tsct;
    }

    public class EvaluationReplyBase {

        public String ryume;
        public String ryun;
        public long tsct;
        public String crat;
        public int rtp;
    }
}
