/*
 * Extends BaseData with a private int rpbd behind a getter and setter; it reads as 0 when unset.
 */
package com.lorrorex.courser.bean.my.coupons;

import com.lorrorex.base.bean.BaseData;

public class CouponsCount extends BaseData {

    private int rpbd;

    public int getRpbd() {
        return rpbd;
    }

    public void setRpbd(int rpbd) {
        this.rpbd = rpbd;
    }

}
