/*
 * Response carrying a single question's detail as a SelectQuestionListBean in rpbd.
 */
package com.lorrorex.courser.bean.community;

import com.lorrorex.base.bean.BaseData;

public class QuestionDetailBean extends BaseData {


    /**
     * 详情
     */
    public SelectQuestionListBean rpbd;

}
