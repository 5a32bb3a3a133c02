package com.lorrorex.courser.bean.productdetail;

import com.lorrorex.courser.bean.main.GoodsInformation;

import java.util.List;

/**
 * 商品详情课程列表
 */
public class ProductContentCourseListData {

    /**
     * title
     */
    public String title;

    /**
     * 列表
     */
    public List<GoodsInformation> goodsList;

    /**
     * labs
     */
    public List<String> labs;

    /**
     * 关联ID
     */
    public long prid;
}
