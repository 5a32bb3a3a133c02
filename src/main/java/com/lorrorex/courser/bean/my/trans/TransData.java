/*
 * Wraps a trans list response with its body in rpbd.
 */
package com.lorrorex.courser.bean.my.trans;

import com.lorrorex.base.bean.BaseData;

public class TransData extends BaseData {
    public Rpbd rpbd;
}
