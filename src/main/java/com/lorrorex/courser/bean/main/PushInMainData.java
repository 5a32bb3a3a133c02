/*
 * Carries a BaseData response whose rpbd list holds PushInMainBodyBean blocks, read and replaced
 * through its getter and setter.
 */
package com.lorrorex.courser.bean.main;

import com.lorrorex.base.bean.BaseData;

import java.util.List;

public class PushInMainData extends BaseData {

    private List<PushInMainBodyBean> rpbd;

    public List<PushInMainBodyBean> getRpbd() {
        return rpbd;
    }

    public void setRpbd(List<PushInMainBodyBean> rpbd) {
        this.rpbd = rpbd;
    }
}
