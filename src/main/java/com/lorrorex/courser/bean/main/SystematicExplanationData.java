/*
 * Extends BaseData with an rpbd object holding cur, siz, tot and a GoodsInformation list.
 */
package com.lorrorex.courser.bean.main;

import com.lorrorex.base.bean.BaseData;

import java.util.List;

/**
 * 系统讲解
 */

public class SystematicExplanationData extends BaseData {
    public Rpbd rpbd;

    public class Rpbd {
        public int cur, siz, tot;
        public List<GoodsInformation> cot;
    }
}
