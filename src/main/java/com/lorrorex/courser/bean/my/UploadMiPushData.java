/*
 * Extends BaseData with two strings and a boolean rpbd flag.
 */
package com.lorrorex.courser.bean.my;

import com.lorrorex.base.bean.BaseData;


public class UploadMiPushData extends BaseData {
    public String rpds;
    public String rped;
    public boolean rpbd;
}
