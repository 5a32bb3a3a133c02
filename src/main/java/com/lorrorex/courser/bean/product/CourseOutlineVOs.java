/*
 * Holds one course season of an outline: its goods type, season code and name, a class count, a
 * priority and the list of CourseClass entries. Every value is read and written through plain
 * getters and setters with no checks.
 */
package com.lorrorex.courser.bean.product;

import java.io.Serializable;
import java.util.List;

public class CourseOutlineVOs implements Serializable {
    private String goodsType; // 商品类型
    private String courseSeason;//季次编码
    private String courseSeasonName;//季次名称
    /**
     * Stored apart from courseClassList, and nothing here keeps it equal to that list's size, so
     * updating one leaves the other unchanged.
     */
    private int classCount;
    private int seasonPriority;
    private List<CourseClass> courseClassList;

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getCourseSeason() {
        return courseSeason;
    }

    public void setCourseSeason(String courseSeason) {
        this.courseSeason = courseSeason;
    }

    public String getCourseSeasonName() {
        return courseSeasonName;
    }

    public void setCourseSeasonName(String courseSeasonName) {
        this.courseSeasonName = courseSeasonName;
    }

    public int getClassCount() {
        return classCount;
    }

    public void setClassCount(int classCount) {
        this.classCount = classCount;
    }

    public int getSeasonPriority() {
        return seasonPriority;
    }

    public void setSeasonPriority(int seasonPriority) {
        this.seasonPriority = seasonPriority;
    }

    /**
     * The accessor pair is named getCourseClass/setCourseClass while the field is courseClassList;
     * it returns the stored list, which is null until set.
     */
    public List<CourseClass> getCourseClass() {
        return courseClassList;
    }

    public void setCourseClass(List<CourseClass> courseClassList) {
        this.courseClassList = courseClassList;
    }
}
