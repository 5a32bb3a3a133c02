/*
 * Gson model carrying a link's product id as a long; a missing key leaves zero.
 */
package com.lorrorex.im.model.product;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the parameters of a product's link.
 */
public class LXIMLinkParams {

    @SerializedName("productId")
    private long productId;

    public long getProductId() {
        return productId;
    }
}
