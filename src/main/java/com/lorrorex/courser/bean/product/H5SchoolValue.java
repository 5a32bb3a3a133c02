/*
 * Plain holder of a data string with errno and msg; it has no behavior.
 */
package com.lorrorex.courser.bean.product;

public class H5SchoolValue {
    public String data;
    public int errno;
    public String msg;
}
