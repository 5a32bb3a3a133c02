/*
 * Ties BaseDataV2's payload to DataBean, whose hits carry paging counts and a NewGoodsInformation
 * list.
 */
package com.lorrorex.courser.bean.main;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseDataV2;

import java.util.List;

/**
 * 子课程商品信息集合
 */
public class NewSubCourseGoods extends BaseDataV2<NewSubCourseGoods.DataBean> {


    public class DataBean {

        public HitsBean hits;

        public class HitsBean {

            public int totalElements;

            public int pageSize;

            public int currentNumber;

            public int totalPages;

            /**
             * Bound to the key content; null if the response omits it.
             */
            @SerializedName("content")
            public List<NewGoodsInformation> content;
        }

    }

}
