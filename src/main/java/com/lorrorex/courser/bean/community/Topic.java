/*
 * Paged topic list response: rpbd holds cur, siz, tot and cot entries of topic id and title, all
 * read as raw public fields.
 */
package com.lorrorex.courser.bean.community;

import com.lorrorex.base.bean.BaseData;

import java.util.List;

public class Topic extends BaseData {

    public RpbdBean rpbd;

    public static class RpbdBean {
        public int cur;
        public int siz;
        public int tot;

        public List<CotBean> cot;

        public static class CotBean {
            public String topicId;
            public String topicTitle;

        }
    }
}
