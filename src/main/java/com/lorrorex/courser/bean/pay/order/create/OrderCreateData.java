/*
 * Order-creation response: BaseData fields plus an rpbd of the Rpbd type from this same package.
 */
package com.lorrorex.courser.bean.pay.order.create;

import com.lorrorex.base.bean.BaseData;

public class OrderCreateData extends BaseData {
    public Rpbd rpbd;
}
