/*
 * Response wrapper whose rpbd is typed as OrderPayResponse, on top of the BaseData fields.
 */
package com.lorrorex.courser.bean.pay.order.pay;

import com.lorrorex.base.bean.BaseData;

public class PayData extends BaseData {

    public OrderPayResponse rpbd;
}
