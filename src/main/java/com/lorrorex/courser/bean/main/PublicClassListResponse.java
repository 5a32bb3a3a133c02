/*
 * Wraps a list of PublicClassInfo records, together with the siz, cur, tot and pages counters, as
 * the BaseDataV2 payload type.
 */
package com.lorrorex.courser.bean.main;

import com.lorrorex.base.bean.BaseDataV2;

import java.util.List;

/**
 * 公开课列表
 */

public class PublicClassListResponse extends BaseDataV2<PublicClassListResponse.PublicClass> {



    public static class PublicClass {
        public int siz;
        public int cur;
        public int tot;
        public int pages;
        public List<PublicClassInfo> cot;
    }
}
