/*
 * A response counts as successful only when the inherited check passes and rpbd reads "true".
 */
package com.lorrorex.courser.bean.community;

import android.text.TextUtils;

import com.lorrorex.base.bean.BaseData;

public class PraseResultBean extends BaseData {

    public String rpbd;
    public String rped;
    public String rpds;

    @Override
    public boolean isSuccess() {
        // The emptiness test guards equalsIgnoreCase; "TRUE" passes, while "false" and null fail.
        return super.isSuccess() && !TextUtils.isEmpty(rpbd) && rpbd.equalsIgnoreCase("true");
    }
}
