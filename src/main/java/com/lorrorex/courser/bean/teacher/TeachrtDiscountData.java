/*
 * Holds an inner Rpbd with three int fields and a cot list of GoodsInformation; its shape matches
 * TeachrtMainCourseData.
 */
package com.lorrorex.courser.bean.teacher;

import com.lorrorex.base.bean.BaseData;
import com.lorrorex.courser.bean.main.GoodsInformation;

import java.util.List;

public class TeachrtDiscountData extends BaseData {
    public Rpbd rpbd;

    public class Rpbd {
        public int tot;
        public int siz;
        public int cur;
        public List<GoodsInformation> cot;
    }
}
