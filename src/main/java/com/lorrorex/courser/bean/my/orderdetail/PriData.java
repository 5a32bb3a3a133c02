/*
 * Five string fields, held by OrderDetailRpbd.pri.
 */
package com.lorrorex.courser.bean.my.orderdetail;

public class PriData {
    public String feb;
    public String fec;
    public String fep;
    public String fef;
    public String fet;
}
