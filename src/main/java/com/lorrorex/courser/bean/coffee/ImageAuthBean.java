/*
 * Extends BaseData; the JSON key rpbd lands in the field imageAuto.
 */
package com.lorrorex.courser.bean.coffee;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseData;

public class ImageAuthBean extends BaseData {

    @SerializedName("rpbd")
    public String imageAuto;
}
