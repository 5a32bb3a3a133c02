/*
 * Response whose rpbd carries brco, a bptk token string and a message read from the key bsmg.
 */
package com.lorrorex.courser.bean.user;

import com.lorrorex.base.bean.BaseData;

/**
 * <p>描述：输入验证码返回状态码
 */
public class ForgetPwdVerifyMobileCodeData extends BaseData {

    public Rpbd rpbd;


    public class Rpbd {
        public int brco;
        public String bptk; //token
        public String bsmg; //提示信息


    }
}
