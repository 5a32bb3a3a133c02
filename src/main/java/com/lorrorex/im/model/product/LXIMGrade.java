/*
 * Gson model carrying one grade label name, read from the labelName key and exposed read-only.
 */
package com.lorrorex.im.model.product;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a grade label of a product.
 */
public class LXIMGrade {

    @SerializedName("labelName")
    private String labelName;

    public String getLabelName() {
        return labelName;
    }
}
