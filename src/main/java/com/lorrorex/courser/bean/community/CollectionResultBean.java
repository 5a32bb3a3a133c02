/*
 * Treats a collect request as successful only when the base check passes and rpbd reads "true" in
 * any case.
 */
package com.lorrorex.courser.bean.community;

import android.text.TextUtils;

import com.lorrorex.base.bean.BaseData;

public class CollectionResultBean extends BaseData {
    public String rpbd;
    public String rpds;
    public String rped;


    @Override
    public boolean isSuccess() {
        return super.isSuccess() && !TextUtils.isEmpty(rpbd) && rpbd.equalsIgnoreCase("true");
    }
}
