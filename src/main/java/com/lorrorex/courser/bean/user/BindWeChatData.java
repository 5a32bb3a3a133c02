/*
 * Response whose rpbd carries the same fields as the Rpbd in AppcrtwxuData, except that the login
 * token comes from the key token instead of rct. It adds two more token strings, pwtk and bptk.
 */
package com.lorrorex.courser.bean.user;

import com.lorrorex.base.bean.BaseData;

public class BindWeChatData extends BaseData{
    public Rpbd rpbd;

    public class Rpbd{

        //手机号码
        public String reft;
        //微信昵称
        public String nick;
        //微信头像
        public String himg;
        //用户登录token
        public String token;
        public int brco;
        //消息
        public String bmsg;
        //密码token
        public String pwtk;


        public int sex;
        public int subj;
        public int bitd;
        //年级id
        public int grad;
        //用户id
        public int leid;
        public int scid;
        //用户类型0就是2.0体系 4就是4.0体系
        public int utp;
        public int region;
        public int tid;
        //绑定手机号token
        public String bptk;
    }
}
