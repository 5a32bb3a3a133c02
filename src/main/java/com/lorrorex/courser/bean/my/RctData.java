/*
 * Extends BaseData and carries a single rpbd string.
 */
package com.lorrorex.courser.bean.my;

import com.lorrorex.base.bean.BaseData;


public class RctData extends BaseData {

    public String rpbd;

}
