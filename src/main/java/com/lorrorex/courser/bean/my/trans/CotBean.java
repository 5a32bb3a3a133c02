/*
 * Holds one entry of the trans list: two long and two string fields.
 */
package com.lorrorex.courser.bean.my.trans;

public class CotBean {
    public long trac;
    public String trtp;
    public String trsl;
    public long trts;
}
