/*
 * Extends BaseData with rpbd, which holds the url, cur and min strings, a long rti and a boolean
 * eti.
 */
package com.lorrorex.courser.bean.main;

import com.lorrorex.base.bean.BaseData;

/**
 * 版本升级
 */

public class VersionFetchBean extends BaseData {

    public Rpbd rpbd;

    public class Rpbd {
        public String url, cur, min;
        public long rti;
        public boolean eti;
    }
}
