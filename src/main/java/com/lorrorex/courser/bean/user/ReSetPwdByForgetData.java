/*
 * Response whose rpbd holds brco, a bsmg message and a UserInfo record, which is declared beside
 * Rpbd in this class.
 */
package com.lorrorex.courser.bean.user;

import com.lorrorex.base.bean.BaseData;

/**
 * <p>描述：找回密码返回
 */
public class ReSetPwdByForgetData extends BaseData {

    public Rpbd rpbd;


    public class Rpbd {
        public int brco;
         public String bsmg; //提示信息

        public UserInfo userInfo;
    }

    public class UserInfo{
        public String nick;
        /**
         * sex is a String here, while the other responses in this package hold sex as an int.
         */
        public String sex;
        public int region;
        public int birthday;
        public String sign;
        public long userId;
    }
}
