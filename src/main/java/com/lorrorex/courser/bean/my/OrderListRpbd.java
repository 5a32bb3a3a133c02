/*
 * Holds a list of OrderItem entries plus three int fields: tot, cur and siz.
 */
package com.lorrorex.courser.bean.my;

import java.util.List;


public class OrderListRpbd {
    public List<OrderItem> cot;
    public int tot;
    public int cur;
    public int siz;
}
