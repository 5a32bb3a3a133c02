/*
 * Extends BaseData and wraps one OrderListRpbd in its rpbd field.
 */
package com.lorrorex.courser.bean.my;

import com.lorrorex.base.bean.BaseData;


public class OrderListData extends BaseData {

    public OrderListRpbd rpbd;

}
