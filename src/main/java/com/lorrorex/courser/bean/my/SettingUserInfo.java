/*
 * Holds two strings, an int, a long and a UserInfoDetail in rqbd; it extends no base class.
 */
package com.lorrorex.courser.bean.my;

import com.lorrorex.base.user.UserInfoDetail;


public class SettingUserInfo {
    public String rqds;
    public String rqed;
    public int ver;
    public long tsrp;
    public UserInfoDetail rqbd;
}
