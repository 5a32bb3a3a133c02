/*
 * Wraps a GoodsInformation list reached as rpbd.pcat.cot, alongside the int cur, siz and tot
 * values kept in pcat.
 */
package com.lorrorex.courser.bean.mall;

import com.lorrorex.base.bean.BaseData;
import com.lorrorex.courser.bean.main.GoodsInformation;

import java.util.List;

public class MallListData extends BaseData{

    public Rpbd rpbd;

    public class Rpbd {
        public Pcat pcat;

        public class Pcat {
            public int cur;
            public int siz;
            public int tot;
            public List<GoodsInformation> cot;
        }
    }
}
