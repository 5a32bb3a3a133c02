/*
 * Holds a bare boolean rpbd, so an unset value reads false. It adds no isSuccess override.
 */
package com.lorrorex.courser.bean.community;

import com.lorrorex.base.bean.BaseData;

/**
 * <p>description：关注老师或者话题的成功失败状态收集的实体
 */

public class FlwSuccessBean extends BaseData {

    public boolean rpbd;
    public String rpds;
    public String rped;

}
