/*
 * Holds a GoodsInformation list and a separate goodsCount that nothing here ties to the list size.
 */
package com.lorrorex.courser.bean.product;

import com.lorrorex.courser.bean.main.GoodsInformation;

import java.io.Serializable;
import java.util.List;

/**
 * Description:同组内商品列表
 */

public class GoodsGroupInfo implements Serializable {
    public int goodsCount;
    public List<GoodsInformation> goodsList;
}
