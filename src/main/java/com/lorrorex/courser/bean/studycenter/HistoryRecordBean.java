/*
 * Plain holder pairing a name and an int type with a GoodsInformation; it has no logic.
 */
package com.lorrorex.courser.bean.studycenter;

import com.lorrorex.courser.bean.main.GoodsInformation;

/**
 * 最近学习bean
 */
public class HistoryRecordBean {
    public String name;
    public int type;
    public GoodsInformation information;
}
