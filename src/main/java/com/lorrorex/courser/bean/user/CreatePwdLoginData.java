/*
 * Response whose rpbd holds brco and a message read from the key bsmg, not the bmsg used by most
 * sibling responses.
 */
package com.lorrorex.courser.bean.user;

import com.lorrorex.base.bean.BaseData;

/**
 * <p>描述：设置登录密码
 */
public class CreatePwdLoginData extends BaseData {
    public Rpbd rpbd;

    public class Rpbd {
        public int brco;
        public String bsmg;
    }
}
