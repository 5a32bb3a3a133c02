/*
 * Response body that holds a list of RpbdData entries under rpbd.
 */
package com.lorrorex.courser.bean.main.splash;

import com.lorrorex.base.bean.BaseData;

import java.util.List;

public class CommonConfigData extends BaseData {
    public List<RpbdData> rpbd;
}
