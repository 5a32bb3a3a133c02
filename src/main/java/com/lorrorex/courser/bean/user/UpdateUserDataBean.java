package com.lorrorex.courser.bean.user;

import com.lorrorex.base.bean.BaseData;

public class UpdateUserDataBean extends BaseData{
    //    brco正确返回 1				输出基础statusCode
    //	rped 错误提示				输出基础errorMessage
    //	rped 输出true				输出自定义
    //    brco正确返回 0	rped 错误提示	false	输出自定义
    public String rped;
    /**
     * rpbd is a boolean here, so a missing value reads as false.
     */
    public boolean rpbd;
    public String rpds;
}
