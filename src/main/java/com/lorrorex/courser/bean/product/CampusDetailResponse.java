/*
 * Campus detail response with a private CampusDetail under the rpbd key, plus getters and setters.
 */
package com.lorrorex.courser.bean.product;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseData;

/**
 * 校区详情
 */
public class CampusDetailResponse extends BaseData {

    @SerializedName("rpbd")
    private CampusDetail rpbd;

    /**
     * rpco, ver and tsrp are inherited fields, since this class declares only rpbd; these
     * accessors expose them.
     */
    public int getRpco() {
        return rpco;
    }

    public void setRpco(int rpco) {
        this.rpco = rpco;
    }

    public int getVer() {
        return ver;
    }

    public void setVer(int ver) {
        this.ver = ver;
    }

    public long getTsrp() {
        return tsrp;
    }

    public void setTsrp(long tsrp) {
        this.tsrp = tsrp;
    }

    public CampusDetail getRpbd() {
        return rpbd;
    }

    public void setRpbd(CampusDetail rpbd) {
        this.rpbd = rpbd;
    }
}
