/*
 * Passes its static nested Data to BaseDataV2 as the type argument; Data holds a page of CotData
 * plus paging counters.
 */
package com.lorrorex.courser.bean.my.coupons;

import com.lorrorex.base.bean.BaseDataV2;

import java.util.List;

public class MyCouponsListData extends BaseDataV2<MyCouponsListData.Data> {

    public static class Data {
        public List<CotData> content;
        public int totalElements;
        public int pageSize;
        public int currentNumber;
    }
}
