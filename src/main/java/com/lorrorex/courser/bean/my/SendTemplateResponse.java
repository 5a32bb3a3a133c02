/*
 * Extends BaseData with one private rpbd string, bound to the JSON key rpbd and exposed through a
 * getter and setter.
 */
package com.lorrorex.courser.bean.my;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseData;


public class SendTemplateResponse extends BaseData {


    @SerializedName("rpbd")
    private String rpbd;

    public String getRpbd() {
        return rpbd;
    }

    public void setRpbd(String rpbd) {
        this.rpbd = rpbd;
    }

}
