/*
 * Response holding a UserInfoDetail as rpbd, with a toString that shows only that payload.
 */
package com.lorrorex.courser.bean.user;

import com.lorrorex.base.bean.BaseData;
import com.lorrorex.base.user.UserInfoDetail;

public class LoginData extends BaseData {

    
    public UserInfoDetail rpbd;


    @Override
    public String toString() {
        return "LoginData{" +
                "rpbd=" + rpbd +
                '}';
    }

}
