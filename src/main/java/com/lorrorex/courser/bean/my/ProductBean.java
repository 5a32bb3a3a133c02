/*
 * Product record with an id, two strings, a long, an int and a list of
 * OrderCourseLiveTimeResponses from the pay order package.
 */
package com.lorrorex.courser.bean.my;

import com.lorrorex.courser.bean.pay.order.OrderCourseLiveTimeResponses;

import java.util.List;


public class ProductBean {
    public long id;
    public String nam;
    public String cut;
    public long pri;
    public int cot;

    public List<OrderCourseLiveTimeResponses> courseLiveTimeResponses;

}
