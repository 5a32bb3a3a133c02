/*
 * One channel option with a display name, a tip, a type and a checked flag.
 */
package com.lorrorex.courser.bean.pay.order.create;

//支付渠道信息
public class Pch {

    public String showName;
    public String tip;
    public String typ;
    public boolean checked;
}
