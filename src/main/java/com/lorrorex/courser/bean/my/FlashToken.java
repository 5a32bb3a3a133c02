/*
 * Plain holder for one token string; it does not extend BaseData.
 */
package com.lorrorex.courser.bean.my;


public class FlashToken {

    public String token;
}
