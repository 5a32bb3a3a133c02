/*
 * Extends BaseData and carries a list of UserAddressInfo entries in rpbd.
 */
package com.lorrorex.courser.bean.my;

import com.lorrorex.base.bean.BaseData;

import java.util.List;

public class UserAddressList extends BaseData {
    public List<UserAddressInfo> rpbd;
}
