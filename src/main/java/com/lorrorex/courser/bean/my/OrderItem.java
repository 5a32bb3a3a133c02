/*
 * Plain order record of short-named string, long, int and boolean fields, plus a list of
 * ProductBean entries.
 */
package com.lorrorex.courser.bean.my;

import java.util.List;

public class OrderItem {

    public String cut;
    public String prn;
    public long pet;
    public long crt;
    public long oid;
    public boolean rev;
    public long cti;
    public int ors;
    public long extTime;
    public long top;


    public List<ProductBean> prs;
}
