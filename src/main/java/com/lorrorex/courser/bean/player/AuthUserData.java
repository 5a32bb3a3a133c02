/*
 * Response wrapper carrying a TapedVideoAuth as rpbd beside the BaseData fields.
 */
package com.lorrorex.courser.bean.player;

import com.lorrorex.base.bean.BaseData;

/**
 * 直播获取用户信息
 */
public class AuthUserData  extends BaseData {

    public TapedVideoAuth rpbd;
}
