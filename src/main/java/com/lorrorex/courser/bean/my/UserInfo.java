/*
 * Extends BaseData with a UserInfoDetail in rpbd and a single constant, GRADE_TYPE, set to 16.
 */
package com.lorrorex.courser.bean.my;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseData;
import com.lorrorex.base.user.UserInfoDetail;


public class UserInfo extends BaseData {

    public static final int GRADE_TYPE = 16;

    @SerializedName("rpbd")
    public UserInfoDetail rpbd;


}
