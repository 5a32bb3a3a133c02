/*
 * Extends BaseData with rpbd typed as the same-package mybalance Rpbd.
 */
package com.lorrorex.courser.bean.my.mybalance;

import com.lorrorex.base.bean.BaseData;

public class MyBalanceData extends BaseData {

    public Rpbd rpbd;
}
