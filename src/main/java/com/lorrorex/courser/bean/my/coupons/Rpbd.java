/*
 * Groups CotData entries in cot with three int counters, and is distinct from the other classes
 * named Rpbd.
 */
package com.lorrorex.courser.bean.my.coupons;

import java.util.List;

public class Rpbd {

    public int siz;
    public int cur;
    public int tot;
    public List<CotData> cot;
}
