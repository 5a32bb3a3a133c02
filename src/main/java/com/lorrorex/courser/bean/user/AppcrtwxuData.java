/*
 * Response whose rpbd payload is the inner Rpbd. Its string fields hold the phone number, the
 * WeChat profile, a message and the login token rct, and its int fields hold the user type, ids,
 * brco and other numeric codes.
 */
package com.lorrorex.courser.bean.user;

import com.lorrorex.base.bean.BaseData;

public class AppcrtwxuData extends BaseData{

    public Rpbd rpbd;

    public class Rpbd{

        //手机号码
        public String reft;
        //微信昵称
        public String nick;
        //微信头像
        public String himg;
        //用户类型0就是2.0体系 4就是4.0体系
        public int utp;
        //年级id
        public int grad;
        //用户id
        public int leid;
        public int scid;
        public int brco;
        //消息
        public String bmsg;
        //用户登录token
        public String rct;

        public int sex;
        public int tid;
        public int region;
        public int subj;
        public int bitd;
    }
}
