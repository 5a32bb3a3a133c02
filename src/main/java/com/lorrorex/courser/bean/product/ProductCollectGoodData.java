package com.lorrorex.courser.bean.product;

import com.lorrorex.base.bean.BaseData;

/**
 * Description: 收藏商品
 */

public class ProductCollectGoodData extends BaseData {
}
