/*
 * Wraps a single integer connection code; the constructor is private, so build is the only way to
 * create one.
 */
package com.lorrorex.courser.eventbus.chat;

public class LorrorexImConnectChangeEvent
{

    private int code;

    private LorrorexImConnectChangeEvent(int code)
    {
        this.code = code;
    }

    public static LorrorexImConnectChangeEvent build(int code)
    {
        return new LorrorexImConnectChangeEvent(code);
    }

    public int getCode()
    {
        return code;
    }
}
