/*
 * Extends BaseData with rpbd, which holds siz, cur, tot and a list of Product entries, each an int
 * prid and a cover string.
 */
package com.lorrorex.courser.bean.main;

import com.lorrorex.base.bean.BaseData;

import java.util.List;

/**
 * 精彩专题
 */

public class WonderfulTopicData extends BaseData{
    public Rpbd rpbd;
    public class Rpbd{
        public int siz,cur,tot;
        public List<Product> cot;
        public class Product{
            public int prid;
            public String cover;
        }
    }
}
