/*
 * Response extending BaseDataV2 whose DataBean payload gathers the sections of a product detail
 * response, from goods info and teachers to comments, the renewal plan and the syllabus.
 */
package com.lorrorex.courser.bean.product;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseDataV2;
import com.lorrorex.base.bean.PasswordData;
import com.lorrorex.courser.bean.main.GoodsInformation;
import com.lorrorex.courser.bean.studycenter.CourseDetailResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Description:商品详情
 */

public class ProductDetailDataBean extends BaseDataV2<ProductDetailDataBean.DataBean> implements Serializable {
    public static class DataBean {

        /**
         * Only this payload has the season outline list; SkillProductDetailBean.Rpbd carries the
         * same fields apart from this one.
         */
        public List<CourseOutlineVOs> courseOutlineVOs;
        public GoodsInfo goodsInfo;
        public LectureInfoBean lectureInfo;
        public GoodsSchoolInfo goodsSchoolInfo;
        public BuyNotesInfo buyNotesInfo;
        public StudentCommentInfo studentCommentInfo;
        public GoodsGroupInfo goodsGroupInfo;
        public GoodsInformation recommendGoodsInfo;
        public ActivityServiceInfo activityServiceInfo;
        public RenewalPlanInfo renewalPlanInfo;
        public PasswordData passwordData;
        /**
         * Read from the JSON key courseSyllabus, not syllabus.
         */
        @SerializedName("courseSyllabus")
        public CourseDetailResponse.CourseOutlineBean syllabus;

    }
}
