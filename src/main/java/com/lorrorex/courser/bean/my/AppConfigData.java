/*
 * Extends BaseData with two string fields and a list of AppConfigContent entries, each pairing a
 * long with an int.
 */
package com.lorrorex.courser.bean.my;

import com.lorrorex.base.bean.BaseData;

import java.util.List;


public class AppConfigData extends BaseData {
    public String rpds;
    public String rped;
    public List<AppConfigContent> rpbd;

    public class AppConfigContent {
        public long dver;
        public int dttp;
    }
}
