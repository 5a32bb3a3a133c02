/*
 * BaseData response whose rpbd is a boxed Boolean, so it may be null.
 */
package com.lorrorex.courser.bean.studycenter;

import com.lorrorex.base.bean.BaseData;

public class DownloadRecord extends BaseData {
    public Boolean rpbd;
}
