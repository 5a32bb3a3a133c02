/*
 * Response typed as BaseDataV2 of its inner Rpbd. It also declares its own public rpbd field,
 * which holds brco and bmsg.
 */
package com.lorrorex.courser.bean.user;

import com.lorrorex.base.bean.BaseDataV2;

public class CancelUserData extends BaseDataV2<CancelUserData.Rpbd> {
    public Rpbd rpbd;

    public class Rpbd{
        public int brco;//非0 提示对应弹窗
        public String bmsg;

    }
}
