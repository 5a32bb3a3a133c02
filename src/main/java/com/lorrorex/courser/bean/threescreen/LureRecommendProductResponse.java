/*
 * Adds no members; it names List<NewGoodsInformation> as the BaseDataV2 type argument.
 */
package com.lorrorex.courser.bean.threescreen;

import com.lorrorex.base.bean.BaseDataV2;
import com.lorrorex.courser.bean.main.NewGoodsInformation;

import java.util.List;

public class LureRecommendProductResponse extends BaseDataV2<List<NewGoodsInformation>> {
}
