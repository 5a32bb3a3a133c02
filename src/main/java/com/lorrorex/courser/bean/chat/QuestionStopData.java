/*
 * Pairs a message name with a QuestionStopInfo payload holding only an Id.
 */
package com.lorrorex.courser.bean.chat;

/**
 * 结束提问
 */
public class QuestionStopData {

    public String name;
    public QuestionStopInfo data;
}
