/*
 * Response wrapper that adds to BaseData a list of BannerAdBodyBean banner bodies in the field
 * rpbd, null until set.
 */
package com.lorrorex.courser.bean.main;

import com.lorrorex.base.bean.BaseData;

import java.util.List;

public class BannerAdData extends BaseData {

    public List<BannerAdBodyBean> getRpbd() {
        return rpbd;
    }

    public void setRpbd(List<BannerAdBodyBean> rpbd) {
        this.rpbd = rpbd;
    }

    private List<BannerAdBodyBean> rpbd;


}
