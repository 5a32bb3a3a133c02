/*
 * The element type of ExpData.res; it declares no fields, so its entries carry no values of their
 * own.
 */
package com.lorrorex.courser.bean.my.orderdetail;

public class ResData {
}
