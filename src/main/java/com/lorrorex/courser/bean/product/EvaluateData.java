/*
 * Response extending BaseData that carries a StudentCommentInfo read from the JSON key rpbd.
 */
package com.lorrorex.courser.bean.product;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseData;

public class EvaluateData extends BaseData {
    @SerializedName("rpbd")
    public StudentCommentInfo rpbd;
}
