/*
 * Province list response whose rpbd is a list of CampusProvinceData entries, reached through its
 * getter and setter.
 */
package com.lorrorex.courser.bean.product;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseData;

import java.util.List;

/**
 * 获得省份列表
 */
public class CampusProvinceResponse extends BaseData {

    @SerializedName("rpbd")
    private List<CampusProvinceData> rpbd;

    public List<CampusProvinceData> getRpbd() {
        return rpbd;
    }

    public void setRpbd(List<CampusProvinceData> rpbd) {
        this.rpbd = rpbd;
    }

}
