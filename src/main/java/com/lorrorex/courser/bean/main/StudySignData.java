package com.lorrorex.courser.bean.main;

import com.lorrorex.base.bean.BaseData;

/**
 * 学习签到 (study/v1/sign): rpbd tells whether the user has signed in to study today.
 */
public class StudySignData extends BaseData {
    public boolean rpbd;
}
