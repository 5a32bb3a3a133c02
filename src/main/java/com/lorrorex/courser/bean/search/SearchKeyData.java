/*
 * Response for the keyword search, nested as rpbd → pcat → cot with paging counts alongside.
 * isLegalData checks that the whole chain arrived before callers read the goods list.
 */
package com.lorrorex.courser.bean.search;

import com.lorrorex.base.bean.BaseData;
import com.lorrorex.courser.bean.main.GoodsInformation;

import java.util.List;

/**
 *  search by keyword data
 */

public class SearchKeyData extends BaseData {
    public Rpbd rpbd;
    public String rpds;
    public String rped;

    /**
     * True only when rpbd, pcat and cot are all non-null. An empty cot still counts as legal, so
     * callers may get zero items.
     */
    public boolean isLegalData() {
        return rpbd != null && rpbd.pcat != null && rpbd.pcat.cot != null;
    }

    public class Rpbd {
        public Pcat pcat;
    }

    public class Pcat {
        public List<GoodsInformation> cot;
        public int cur;//起始位置
        public int siz;//单页显示数量
        public int tot;//总数 usage:计算总页数
    }
}
