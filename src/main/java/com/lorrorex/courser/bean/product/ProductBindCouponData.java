/*
 * Response extending BaseData with a single boolean rpbd result.
 */
package com.lorrorex.courser.bean.product;

import com.lorrorex.base.bean.BaseData;

/**
 * Description: 绑定优惠券
 */

public class ProductBindCouponData extends BaseData {
    public boolean rpbd;

}
