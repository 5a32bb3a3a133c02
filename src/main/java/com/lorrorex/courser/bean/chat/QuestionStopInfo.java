/*
 * Carries only a long Id, which is 0 if it is never set.
 */
package com.lorrorex.courser.bean.chat;

public class QuestionStopInfo {

    public long Id;
}
