/*
 * Empty subclass of BaseData that adds no fields of its own.
 */
package com.lorrorex.courser.bean.productdetail;

import com.lorrorex.base.bean.BaseData;

public class ProductDetailCollectGoodData extends BaseData {
}
