/*
 * Campus list response whose rpbd is a list of CampusInList, behind a private field with a getter
 * and setter.
 */
package com.lorrorex.courser.bean.product;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseData;

import java.util.List;

/**
 * 校区列表信息
 */
public class CampusListResponse extends BaseData {

    @SerializedName("rpbd")
    private List<CampusInList> rpbd;

    public List<CampusInList> getRpbd() {
        return rpbd;
    }

    public void setRpbd(List<CampusInList> rpbd) {
        this.rpbd = rpbd;
    }
}
