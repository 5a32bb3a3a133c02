/*
 * Response body whose rpbd is a full UserInfoDetail under the BaseData envelope.
 */
package com.lorrorex.courser.bean.user;

import com.lorrorex.base.bean.BaseData;
import com.lorrorex.base.user.UserInfoDetail;

public class IsBindPhoneData extends BaseData {
    public UserInfoDetail rpbd;
}
