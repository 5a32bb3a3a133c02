/*
 * Specializes LoadMoreResponse to GoodsInformation items and adds no members of its own.
 */
package com.lorrorex.courser.bean.mall;

import com.lorrorex.courser.bean.main.GoodsInformation;

public class ConsumptionGuideResponse extends LoadMoreResponse<GoodsInformation> {
}
