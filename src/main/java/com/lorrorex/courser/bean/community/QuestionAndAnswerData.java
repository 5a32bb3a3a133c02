/*
 * Response holder whose rpbd pairs a question's information with the answer being edited; both
 * stay null unless they are filled.
 */
package com.lorrorex.courser.bean.community;

import com.lorrorex.base.bean.BaseData;

public class QuestionAndAnswerData extends BaseData {


    public RpbdBean rpbd ;


    public static class RpbdBean {
        /**
         * 问题的信息
         */
        public EditAnswerOfQuestionResponseBean editAnswerOfQuestionResponse ;

        /**
         * 编辑问题的回答
         */
        public EditAnswerResponseBean editAnswerResponse ;

    }
}
