/*
 * Binds the rpbd JSON key to a private courseOutline field of type
 * CourseDetailResponse.CourseOutlineBean, so the Java field name can differ from the key. getRpbd
 * and setRpbd read and replace that field.
 */
package com.lorrorex.courser.bean.productdetail;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseData;
import com.lorrorex.courser.bean.studycenter.CourseDetailResponse;

public class ProductDetailSyllabusListData extends BaseData {

    @SerializedName("rpbd")
    private CourseDetailResponse.CourseOutlineBean courseOutline;


    public CourseDetailResponse.CourseOutlineBean getRpbd() {
        return courseOutline;
    }

    public void setRpbd(CourseDetailResponse.CourseOutlineBean courseOutline) {
        this.courseOutline = courseOutline;
    }

  
}
