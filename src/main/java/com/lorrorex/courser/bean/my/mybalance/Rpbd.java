/*
 * Four string fields and two long fields, held by MyBalanceData.rpbd.
 */
package com.lorrorex.courser.bean.my.mybalance;

public class Rpbd {

    public String leid;
    public String nick;
    public String himg;
    public long coat;
    public long baat;
    public String note;
}
