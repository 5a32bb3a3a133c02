/*
 * Gson model carrying one tag label name from the labelName key, exposed read-only through its
 * getter.
 */
package com.lorrorex.im.model.product;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a tag or type label of a product.
 */
public class LXIMTag {

    @SerializedName("labelName")
    private String labelName;

    public String getLabelName() {
        return labelName;
    }
}
