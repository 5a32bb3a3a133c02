/*
 * Wraps a refund list response with its body in rpbd.
 */
package com.lorrorex.courser.bean.my.refund;

import com.lorrorex.base.bean.BaseData;

public class RefundListData extends BaseData {
    public RefundListRpbd rpbd;


}
