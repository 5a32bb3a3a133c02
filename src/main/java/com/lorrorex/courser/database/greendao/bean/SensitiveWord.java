/*
 * Wraps a single String with no separate id field; the empty constructor leaves it null, so set it
 * before use.
 */
package com.lorrorex.courser.database.greendao.bean;

/**
 * @作用描述: 敏感词表, 词本身是主键.
 */
public class SensitiveWord {
    private String word; //敏感词

    public SensitiveWord(String word) {
        this.word = word;
    }

    public SensitiveWord() {
    }

    public String getWord() {
        return this.word;
    }

    public void setWord(String word) {
        this.word = word;
    }

}
