/*
 * Two strings and three ints, referenced from OrderDetailRpbd.prd.
 */
package com.lorrorex.courser.bean.my.orderdetail;

public class PrdData {
    public String pid;
    public String nam;
    public int pri;
    public int mrc;
    public int cou;
}
