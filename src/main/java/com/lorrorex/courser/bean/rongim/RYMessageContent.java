/*
 * Holds a name string and a data string, with no methods.
 */
package com.lorrorex.courser.bean.rongim;

public class RYMessageContent {
    public String name; // 用于区分消息是系统消息还是普通消息
    public String data;
}
