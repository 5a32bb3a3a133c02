/*
 * Response whose rpbd, a DataInner subtype, carries the stk token, brco and bmsg.
 */
package com.lorrorex.courser.bean.user;

import com.google.gson.annotations.Expose;
import com.lorrorex.base.bean.BaseData;
import com.lorrorex.base.bean.DataInner;

/**
 * <p>描述：发送短信验证码后 返回短信token
 */
public class SliderStartData extends BaseData {

    public Rpbd rpbd;

    public class Rpbd extends DataInner{
        @Expose
        public String stk;
        public int brco;
        public String bmsg;

    }
}
