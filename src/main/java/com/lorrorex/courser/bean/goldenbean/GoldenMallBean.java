package com.lorrorex.courser.bean.goldenbean;

import com.lorrorex.base.bean.BaseData;

/**
 * Every payload field here is a plain string, not an object.
 */
public class GoldenMallBean extends BaseData {

    public String rpbd;
    public String rpds;
    public String rped;
}
