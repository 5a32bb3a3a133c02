/*
 * Reports today's sign-in state in rpbd as a String, so compare it with equals against "1" or "0".
 */
package com.lorrorex.courser.bean.sign;

import com.lorrorex.base.bean.BaseData;

/**
 * 今天是否签过到状态
 */

public class SignStateBean extends BaseData {

    /**
     * 1：签过，0：没签
     */
    private String rpbd;

    public String getRpbd() {
        return rpbd;
    }

    public void setRpbd(String rpbd) {
        this.rpbd = rpbd;
    }
}
