/*
 * Extends BaseData with an rpbd payload holding a single long oid.
 */
package com.lorrorex.courser.bean;

import com.lorrorex.base.bean.BaseData;

/**
 * 通用的返回实体
 */
public class CommonBean extends BaseData {

    public RpbdBean rpbd;

    public static class RpbdBean {
        public long oid;
    }

}
