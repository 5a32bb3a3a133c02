/*
 * Pairs a question id with the boolean operationFlag.
 */
package com.lorrorex.courser.bean.community;

public class WantAskOrQuestionBean {

    public String questionId;
    public boolean operationFlag;

}
