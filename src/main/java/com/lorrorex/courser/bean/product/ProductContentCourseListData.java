/*
 * Holds a titled, labeled group of GoodsInformation items together with a long prid.
 */
package com.lorrorex.courser.bean.product;

import com.lorrorex.courser.bean.main.GoodsInformation;

import java.util.List;

public class ProductContentCourseListData {
    public String title;
    public long prid;
    public List<String> labs;
    public List<GoodsInformation> goodsList;//商品列表
}
