/*
 * Same shape as LoginData and IsBindPhoneData: a BaseData envelope whose rpbd is a UserInfoDetail.
 */
package com.lorrorex.courser.bean.user;

import com.lorrorex.base.bean.BaseData;
import com.lorrorex.base.user.UserInfoDetail;

/**
 * <p>描述：微信登录后，判断去注册 还是 返回登录结果{@link BindWeChatData}
 */
public class JumpBindWeChatData extends BaseData{
    public UserInfoDetail rpbd;
}
