/*
 * Extends BaseData with rpbd as a single String.
 */
package com.lorrorex.courser.bean.my.recharge;

import com.lorrorex.base.bean.BaseData;

public class BalanceTokenData extends BaseData {

    public String rpbd;
}
