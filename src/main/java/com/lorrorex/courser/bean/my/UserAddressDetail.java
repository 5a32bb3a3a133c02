/*
 * Extends BaseData and wraps one UserAddressInfo in rpbd.
 */
package com.lorrorex.courser.bean.my;

import com.lorrorex.base.bean.BaseData;

public class UserAddressDetail extends BaseData {
    public UserAddressInfo rpbd;
}
