/*
 * Pairs a message name with a QuestionStartInfo payload held in data.
 */
package com.lorrorex.courser.bean.chat;

/**
 * 开始提问
 */
public class QuestionStartData {

    public String name;
    public QuestionStartInfo data;
}
