/*
 * Response extending BaseData that carries one course outline under the JSON key rpbd.
 */
package com.lorrorex.courser.bean.product;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseData;
import com.lorrorex.courser.bean.studycenter.CourseDetailResponse;

public class ProductDetailSyllabusListData extends BaseData {

    @SerializedName("rpbd")
    private CourseDetailResponse.CourseOutlineBean courseOutline;

    /**
     * Named after the JSON key rather than the field, so getRpbd and setRpbd read and write
     * courseOutline.
     */
    public CourseDetailResponse.CourseOutlineBean getRpbd() {
        return courseOutline;
    }

    public void setRpbd(CourseDetailResponse.CourseOutlineBean courseOutline) {
        this.courseOutline = courseOutline;
    }

}
