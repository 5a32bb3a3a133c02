/*
 * Response whose rpbd, a DataInner subtype, carries its status in bpco rather than brco, plus bmsg
 * and the token strings cstk and smsToken.
 */
package com.lorrorex.courser.bean.user;

import com.lorrorex.base.bean.BaseData;
import com.lorrorex.base.bean.DataInner;

/**
 * <p>描述：获取短信验证码
 */
public class SliderEndData extends BaseData{
    public Rpbd rpbd;

    public class Rpbd extends DataInner{
        public int bpco;
        public String bmsg;
        public String cstk;
        public String smsToken;

    }
}
