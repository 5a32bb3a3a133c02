/*
 * Extends BaseData, adding an rpbd string read from the same-named key.
 */
package com.lorrorex.courser.bean.coffee;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseData;

public class DeleteResponseBean extends BaseData {

    @SerializedName("rpbd")
    public String rpbd;
}
