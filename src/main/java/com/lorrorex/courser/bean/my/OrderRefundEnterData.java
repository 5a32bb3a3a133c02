/*
 * Extends BaseData with a boxed Boolean rpbd that is null until set; unboxing it without a check
 * throws NullPointerException.
 */
package com.lorrorex.courser.bean.my;

import com.lorrorex.base.bean.BaseData;

public class OrderRefundEnterData extends BaseData {


    private Boolean rpbd;

    public Boolean getRpbd() {
        return rpbd;
    }

    public void setRpbd(Boolean rpbd) {
        this.rpbd = rpbd;
    }
}
