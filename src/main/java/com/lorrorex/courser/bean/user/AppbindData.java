/*
 * Response body whose rpbd payload is a UserInfoDetail, kept under the BaseData envelope.
 */
package com.lorrorex.courser.bean.user;

import com.lorrorex.base.bean.BaseData;
import com.lorrorex.base.user.UserInfoDetail;

public class AppbindData extends BaseData{
    public UserInfoDetail rpbd;
}
