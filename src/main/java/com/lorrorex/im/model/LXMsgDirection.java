package com.lorrorex.im.model;

/**
 * 消息的方向。
 */
public enum LXMsgDirection {

    /**
     * 发送。
     */
    SEND,

    /**
     * 接收。
     */
    RECEIVE
}
