/*
 * A shared singleton that turns a product-detail response into the ordered list of section types a
 * detail screen shows. Two overloads, one per response bean type, copy the bean's parts into
 * shared fields and then append a section only when its data is present. The order of the add
 * calls is the display order. The same list instance is cleared and refilled on every call, so a
 * list returned earlier changes when either overload runs again. When a bean carries no data, the
 * fields keep the values from the previous call, and sections are built from those.
 */
package com.lorrorex.courser.product.detail;

import android.content.Context;
import android.text.TextUtils;

import com.lorrorex.courser.bean.main.GoodsInformation;
import com.lorrorex.courser.bean.product.ActivityServiceInfo;
import com.lorrorex.courser.bean.product.BuyNotesInfo;
import com.lorrorex.courser.bean.product.CourseOutlineVOs;
import com.lorrorex.courser.bean.product.GoodsGroupInfo;
import com.lorrorex.courser.bean.product.GoodsInfo;
import com.lorrorex.courser.bean.product.GoodsSchoolInfo;
import com.lorrorex.courser.bean.product.GoodsType;
import com.lorrorex.courser.bean.product.LectureInfoBean;
import com.lorrorex.courser.bean.product.ProductDetailDataBean;
import com.lorrorex.courser.bean.product.SkillProductDetailBean;
import com.lorrorex.courser.bean.product.StudentCommentInfo;
import com.lorrorex.courser.bean.studycenter.CourseDetailResponse;

import java.util.ArrayList;
import java.util.List;

public class ProductSectionBuilder {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile ProductSectionBuilder instance;
    /**
     * The one list returned by both overloads. It is cleared at the start of each build.
     */
    private final List<SectionType> sections = new ArrayList<>();
    private GoodsInfo goodsInfo;
    private ActivityServiceInfo activityServiceInfo;
    private LectureInfoBean lectureInfo;
    private GoodsGroupInfo goodsGroupInfo;
    private StudentCommentInfo studentCommentInfo;
    private CourseDetailResponse.CourseOutlineBean syllabus;
    private GoodsInformation recommendGoodsInfo; //推荐课程
    private GoodsSchoolInfo goodsSchoolInfo;
    private BuyNotesInfo buyNotesInfo;
    private Context context;
    private List<CourseOutlineVOs> courseOutlineVOs;

    /**
     * Creates the instance lazily. The second null check inside the lock stops two threads that
     * both saw null from each creating one.
     */
    public static ProductSectionBuilder getInstance() {
        if (instance == null) {
            synchronized (ProductSectionBuilder.class) {
                if (instance == null) {
                    instance = new ProductSectionBuilder();
                }
            }
        }
        return instance;
    }

    /**
     * Builds sections for a ProductDetailDataBean. Unlike the other overload, it can add
     * multiTime, adds Syllabus unconditionally, and bases StudentAssessment on goodsInfo.iscm.
     */
    public List<SectionType> buildSections(ProductDetailDataBean bean) {
        // If getData() is null, nothing is overwritten, and the previous call's values decide the
        // sections. studentCommentInfo is never set here.
        if (null != bean.getData()) {
            goodsInfo = bean.getData().goodsInfo;
            activityServiceInfo = bean.getData().activityServiceInfo;
            lectureInfo = bean.getData().lectureInfo;
            goodsGroupInfo = bean.getData().goodsGroupInfo;
            recommendGoodsInfo = bean.getData().recommendGoodsInfo;
            goodsSchoolInfo = bean.getData().goodsSchoolInfo;
            buyNotesInfo = bean.getData().buyNotesInfo;
            syllabus = bean.getData().syllabus;
            courseOutlineVOs = bean.getData().courseOutlineVOs;
        }

        // Clearing before the first add keeps sections from the previous build out of this result.
        sections.clear();
        //课程详情banner
        if (null != goodsInfo && null != goodsInfo.biust && goodsInfo.biust.size() > 0) {
            sections.add(SectionType.goodDetaiADBanner);
        }

        //商品详情
        if (null != goodsInfo) {
            sections.add(SectionType.ProductDetailInfo);
        }

        //分校区
        if (null != goodsSchoolInfo) {
            sections.add(SectionType.GoodsSchool);
        }

        //优惠信息条目
        if (null != goodsInfo) {
            // The same condition as ProductDetailInfo, so these two sections are always both
            // present or both absent.
            sections.add(SectionType.Sale);
        }

        //优惠(活动、赠品、优惠券等)条目
        if (activityServiceInfo != null && (activityServiceInfo.activityInfo != null
                || (activityServiceInfo.addServiceList != null && activityServiceInfo.addServiceList.size() > 0)
                || (activityServiceInfo.goodsGift != null
                    && (!TextUtils.isEmpty(activityServiceInfo.goodsGift.giftName)
                        || !TextUtils.isEmpty(activityServiceInfo.goodsGift.giftContent)
                        || (activityServiceInfo.goodsGift.giftPicture != null && !TextUtils.isEmpty(activityServiceInfo.goodsGift.giftPicture.url))
                        )
                    )
                || (activityServiceInfo.couponFaceValueList != null && activityServiceInfo.couponFaceValueList.size() > 0)
                )) {
            // Added if any of these holds: an activity is present, the add-on service list is
            // non-empty, a gift has a name, content or picture URL, or the coupon list is
            // non-empty. Nothing is added when activityServiceInfo is null.
            sections.add(SectionType.Promotion);
        }

        //多时段条目
        if (null != courseOutlineVOs && courseOutlineVOs.size()>0){
            // Only this overload assigns courseOutlineVOs, so the other overload never adds
            // multiTime.
            sections.add(SectionType.multiTime);
        }

        //讲师团模块
        if (null != lectureInfo && lectureInfo.showTeacher && null != lectureInfo.teacherList && lectureInfo.teacherList.size() > 0) {
            sections.add(SectionType.Lecture);
        }

        //包含的课程
        if (null != goodsGroupInfo && null != goodsGroupInfo.goodsList && goodsGroupInfo.goodsList.size() > 0) {
            sections.add(SectionType.ContainsCourse);
        }

        //课程大纲
        sections.add(SectionType.Syllabus);

        //推荐课程
        if (recommendGoodsInfo != null && recommendGoodsInfo.isrm == 2) {
            // Only isrm equal to 2 adds this section. Any other value, or a null
            // recommendGoodsInfo, leaves it out.
            sections.add(SectionType.RecommendedCourse);
        }

        //课程须知
        if (goodsInfo != null && ((goodsInfo.diust != null && goodsInfo.diust.size() > 0)
                || (goodsInfo.ptdil != null && !TextUtils.isEmpty(goodsInfo.ptdil)))) {
            // Added when either diust has an entry or ptdil is non-empty. For example, an empty
            // diust with ptdil "abc" still adds it.
            sections.add(SectionType.CourseInformation);
        }

        //学生评价
        if (null != goodsInfo && goodsInfo.iscm) {
            // Depends only on the iscm flag, not on any comment data.
            sections.add(SectionType.StudentAssessment);
        }

        //购买须知
        if (null != buyNotesInfo && ((buyNotesInfo.noteImageList != null && buyNotesInfo.noteImageList.size() > 0)
                || (buyNotesInfo.buyNotes != null && !TextUtils.isEmpty(buyNotesInfo.buyNotes)))) {
            // Added when there is at least one note image or non-empty buy-notes text.
            sections.add(SectionType.BuyClassNotes);
        }
        // This is the shared field itself, so the next build call changes what the caller holds.
        return sections;
    }

    /**
     * Builds sections for a SkillProductDetailBean. It never adds multiTime, makes Syllabus depend
     * on the goods type, and bases StudentAssessment on studentCommentInfo.pcat.
     */
    public List<SectionType> buildSections(SkillProductDetailBean bean) {
        // A null rpbd leaves the fields from the previous call in place. courseOutlineVOs is not
        // updated here.
        if (bean.rpbd != null) {
            goodsInfo = bean.rpbd.goodsInfo;
            activityServiceInfo = bean.rpbd.activityServiceInfo;
            lectureInfo = bean.rpbd.lectureInfo;
            goodsGroupInfo = bean.rpbd.goodsGroupInfo;
            studentCommentInfo = bean.rpbd.studentCommentInfo;
            recommendGoodsInfo = bean.rpbd.recommendGoodsInfo;
            goodsSchoolInfo = bean.rpbd.goodsSchoolInfo;
            buyNotesInfo = bean.rpbd.buyNotesInfo;
            syllabus = bean.rpbd.syllabus;
        }

        sections.clear();
        //课程详情banner
        if (null != goodsInfo && null != goodsInfo.biust && goodsInfo.biust.size() > 0) {
            sections.add(SectionType.goodDetaiADBanner);
        }

        //商品详情
        if (null != goodsInfo) {
            sections.add(SectionType.ProductDetailInfo);
        }

        //分校区
        if (null != goodsSchoolInfo) {
            sections.add(SectionType.GoodsSchool);
        }

        //优惠信息条目
        if (null != goodsInfo) {
            sections.add(SectionType.Sale);
        }

        //优惠(活动、赠品、优惠券等)条目
        if (activityServiceInfo != null && (activityServiceInfo.activityInfo != null
                || (activityServiceInfo.addServiceList != null && activityServiceInfo.addServiceList.size() > 0)
                || (activityServiceInfo.goodsGift != null
                && (!TextUtils.isEmpty(activityServiceInfo.goodsGift.giftName)
                || !TextUtils.isEmpty(activityServiceInfo.goodsGift.giftContent)
                || (activityServiceInfo.goodsGift.giftPicture != null && !TextUtils.isEmpty(activityServiceInfo.goodsGift.giftPicture.url))
        )
        )
                || (activityServiceInfo.couponFaceValueList != null && activityServiceInfo.couponFaceValueList.size() > 0)
                )) {
            // The same promotion test as the first overload. At least one of four parts must carry
            // content: an activity, a non-empty add-on service list, a gift with a name, content
            // or picture URL, or a non-empty coupon list.
            sections.add(SectionType.Promotion);
        }

        //讲师团模块
        if (null != lectureInfo && lectureInfo.showTeacher && null != lectureInfo.teacherList && lectureInfo.teacherList.size() > 0) {
            sections.add(SectionType.Lecture);
        }

        //包含的课程
        if (null != goodsGroupInfo && null != goodsGroupInfo.goodsList && goodsGroupInfo.goodsList.size() > 0) {
            sections.add(SectionType.ContainsCourse);
        }
        //课程大纲
        if (null != syllabus && null != goodsInfo) {
            // For MULTI_LESSON goods, the syllabus shows only if the outline has at least one
            // lesson.
            if (GoodsType.MULTI_LESSON.value().equals(goodsInfo.goodsType)) {
                if (null != syllabus.getLessonList() && syllabus.getLessonList().size() > 0) {
                    sections.add(SectionType.Syllabus);
                }
            }
            // For COURSE or OFFLINE_SITE goods, the class list decides. Two or more classes always
            // add the section. A single class adds it only if that class has lessons, so one class
            // with 0 lessons gives no syllabus. Any other goods type gets no syllabus.
            if (GoodsType.COURSE.value().equals(goodsInfo.goodsType) || GoodsType.OFFLINE_SITE.value().equals(goodsInfo.goodsType)) {
                List<CourseDetailResponse.CourseClassListBean> courseClassList = syllabus.getCourseClassList();
                if (courseClassList != null && courseClassList.size() > 0) {
                    if (courseClassList.size() == 1) {
                        if (courseClassList.get(0).getLessonList().size() > 0) {
                            sections.add(SectionType.Syllabus);
                        }
                    } else {
                        sections.add(SectionType.Syllabus);
                    }
                }
            }
        }

        //推荐课程
        if (recommendGoodsInfo != null && recommendGoodsInfo.isrm == 2) {
            sections.add(SectionType.RecommendedCourse);
        }
        //课程须知
        if (goodsInfo != null && ((goodsInfo.diust != null && goodsInfo.diust.size() > 0)
                || (goodsInfo.ptdil != null && !TextUtils.isEmpty(goodsInfo.ptdil)))) {
            sections.add(SectionType.CourseInformation);
        }
        //学生评价
        if (null != studentCommentInfo && null != studentCommentInfo.pcat && studentCommentInfo.pcat.size() > 0) {
            // Here the section needs at least one entry in studentCommentInfo.pcat.
            sections.add(SectionType.StudentAssessment);
        }

        //购买须知
        if (null != buyNotesInfo && ((buyNotesInfo.noteImageList != null && buyNotesInfo.noteImageList.size() > 0)
                || (buyNotesInfo.buyNotes != null && !TextUtils.isEmpty(buyNotesInfo.buyNotes)))) {
            sections.add(SectionType.BuyClassNotes);
        }
        return sections;
    }

    /**
     * Constant order does not set the screen order. The builders' add order does.
     */
    public enum SectionType {
        goodDetaiADBanner,
        ProductDetailInfo, //商品详情
        GoodsSchool, //分校区
        Sale, //优惠信息
        Promotion, //优惠(活动、赠品、优惠券等)信息
        Lecture, //讲师信息
        ContainsCourse, //包含的课程
        StudentAssessment, //学生评价
        Syllabus, //课程大纲
        RecommendedCourse, //推荐课程
        CourseInformation, //课程须知
        BuyClassNotes,   //购买须知
        multiTime //多时段
    }
}
