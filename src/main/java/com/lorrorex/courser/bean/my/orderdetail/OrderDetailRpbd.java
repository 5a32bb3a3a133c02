/*
 * Groups the PrdData, PriData and ExpData parts with long and int scalar fields.
 */
package com.lorrorex.courser.bean.my.orderdetail;

public class OrderDetailRpbd {
    public long oid;
    public long crt;
    public int ors;
    public PrdData prd;
    public PriData pri;
    public ExpData exp;
    public long pet;
}
