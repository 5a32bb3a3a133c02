/*
 * Extends BaseData rather than BaseDataV2 and carries the award in its own int field, which reads
 * 0 until it is set.
 */
package com.lorrorex.courser.bean.threescreen;

import com.lorrorex.base.bean.BaseData;

/**
 * 连麦奖励: data 是奖励的金币数, 只有大于 0 时才展示.
 */
public class LianMaiAward extends BaseData {
    private int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
