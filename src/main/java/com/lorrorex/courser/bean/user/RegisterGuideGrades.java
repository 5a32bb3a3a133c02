/*
 * Response whose rpbd is the list of Grade entries.
 */
package com.lorrorex.courser.bean.user;

import com.lorrorex.base.bean.BaseData;

import java.util.List;

public class RegisterGuideGrades extends BaseData {
    public List<Grade> rpbd;
}
