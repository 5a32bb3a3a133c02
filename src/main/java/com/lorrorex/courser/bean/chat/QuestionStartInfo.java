/*
 * Public fields with no accessors; number is a String while realnumber is an int.
 */
package com.lorrorex.courser.bean.chat;

public class QuestionStartInfo {

    public int type;
    public int realnumber;
    public String options;
    public String number;
    public long Id;
}
