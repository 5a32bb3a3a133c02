/*
 * Extends BaseData with a private boolean rpbd exposed through getRpbd and setRpbd; it defaults to
 * false.
 */
package com.lorrorex.courser.bean.my.myexchange;

import com.lorrorex.base.bean.BaseData;

public class MyExchangeData extends BaseData {

    private boolean rpbd;

    public boolean getRpbd() {
        return rpbd;
    }

    public void setRpbd(boolean rpbd) {
        this.rpbd = rpbd;
    }

}
