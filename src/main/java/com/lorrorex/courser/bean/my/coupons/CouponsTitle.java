/*
 * Two string fields, title and css, with no behaviour attached.
 */
package com.lorrorex.courser.bean.my.coupons;

public class CouponsTitle {

    public String title;
    public String css;
}
