/*
 * Response extending BaseData with a list of coupon entries, each giving a name, face value, bind
 * and display flags, a duration, a template id and two text hints.
 */
package com.lorrorex.courser.bean.product;

import com.lorrorex.base.bean.BaseData;

import java.util.List;

public class ProductCouponData extends BaseData {

    public List<DataBean> data;

    public class DataBean {
        public String couponName;//优惠券名称
        public int couponFaceValue;//优惠券面值
        public boolean canBind;
        public boolean showFaceValue;//是否显示面值
        public int couponFixDuration;//固定时长
        public int templateId;
        public String validityWords;  //券有效期提示语
        public String couponInstruction; //使用范围提示语
    }
}
