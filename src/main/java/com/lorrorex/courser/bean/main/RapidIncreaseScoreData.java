/*
 * Extends BaseData with an rpbd object holding the siz, cur and tot counters and a
 * GoodsInformation list.
 */
package com.lorrorex.courser.bean.main;

import com.lorrorex.base.bean.BaseData;

import java.util.List;

/**
 * 猛涨分
 */

public class RapidIncreaseScoreData extends BaseData {
    public Rpbd rpbd;

    public class Rpbd {
        public int siz, cur, tot;
        public List<GoodsInformation> cot;
    }
}
