/*
 * Six strings plus a list of ResData; OrderDetailRpbd.exp holds one of these.
 */
package com.lorrorex.courser.bean.my.orderdetail;

import java.util.List;

public class ExpData {
    public String nam;
    public String pho;
    public String add;
    public String cin;
    public String dic;
    public String pap;
    public List<ResData> res;
}
