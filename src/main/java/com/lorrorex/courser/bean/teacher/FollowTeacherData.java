/*
 * Carries three public fields on top of BaseData; here rpbd is a plain boolean, not a nested
 * object.
 */
package com.lorrorex.courser.bean.teacher;

import com.lorrorex.base.bean.BaseData;

/**
 * 关注老师返回的数据
 *
 */

public class FollowTeacherData extends BaseData {

    public String rpds;
    public boolean rpbd;
    public String rped;

}
