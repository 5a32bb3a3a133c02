/*
 * Success depends only on rpbd reading true in any letter case; the inherited isSuccess is not
 * consulted.
 */
package com.lorrorex.courser.bean.community;

import android.text.TextUtils;

import com.lorrorex.base.bean.BaseData;

public class WantAskResult extends BaseData {

    public String rpbd;

    @Override
    public boolean isSuccess() {
        return !TextUtils.isEmpty(rpbd) && rpbd.equalsIgnoreCase("true");
    }
}
