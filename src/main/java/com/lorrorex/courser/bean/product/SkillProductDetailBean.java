/*
 * Response extending BaseData whose rpbd object holds the same product detail sections as
 * ProductDetailDataBean.DataBean, except the season outline list.
 */
package com.lorrorex.courser.bean.product;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseData;
import com.lorrorex.base.bean.PasswordData;
import com.lorrorex.courser.bean.main.GoodsInformation;
import com.lorrorex.courser.bean.studycenter.CourseDetailResponse;

import java.io.Serializable;

/**
 * Description: 技能课
 */

public class SkillProductDetailBean extends BaseData implements Serializable {

    public Rpbd rpbd;

    /**
     * Non-static inner class, so each Rpbd is tied to an enclosing SkillProductDetailBean
     * instance.
     */
    public class Rpbd implements Serializable {
        public GoodsInfo goodsInfo;
        public LectureInfoBean lectureInfo;
        public GoodsSchoolInfo goodsSchoolInfo;
        public BuyNotesInfo buyNotesInfo;
        public StudentCommentInfo studentCommentInfo;
        public GoodsGroupInfo goodsGroupInfo;
        public GoodsInformation recommendGoodsInfo;
        public ActivityServiceInfo activityServiceInfo; //服务优势标签
        /**
         * As in ProductDetailDataBean, the syllabus is read from the JSON key courseSyllabus.
         */
        @SerializedName("courseSyllabus")
        public CourseDetailResponse.CourseOutlineBean syllabus;
        public RenewalPlanInfo renewalPlanInfo;
        public PasswordData passwordData;
    }
}
