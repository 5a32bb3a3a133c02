/*
 * A read-only Gson model of two long amounts, filled from JSON only; a missing key leaves its
 * amount at 0.
 */
package com.lorrorex.im.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a product's price: the price paid and the original one.
 */
public class LXIMPrice {

    @SerializedName("discount")
    private long discount;
    @SerializedName("original")
    private long original;

    public long getDiscount() {
        return discount;
    }

    public long getOriginal() {
        return original;
    }
}
