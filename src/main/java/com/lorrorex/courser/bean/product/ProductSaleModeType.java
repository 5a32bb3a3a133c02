package com.lorrorex.courser.bean.product;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Description: 商品售卖方式：常规、多季次、单季次
 */
@Retention(RetentionPolicy.CLASS)
@StringDef(value = {ProductSaleModeType.COMMON, ProductSaleModeType.MULTI_SEASON, ProductSaleModeType.SINGLE_SEASON})
public @interface ProductSaleModeType {
    /**
     * 常规
     */
    String COMMON = "common";
    /**
     * 多季次
     */
    String MULTI_SEASON = "multi_season";
    /**
     * 单季次
     */
    String SINGLE_SEASON = "single_season";
}
