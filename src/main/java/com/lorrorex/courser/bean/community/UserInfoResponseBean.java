/*
 * Serializable user profile whose getters replace missing values: empty or null-text strings
 * become empty, an empty name becomes a fixed default, and userId falls back to uid.
 */
package com.lorrorex.courser.bean.community;

import android.text.TextUtils;

import java.io.Serializable;

public class UserInfoResponseBean implements Serializable {
    private String userIcon;
    private String userName;
    private String userSpaceUrl;
    private boolean userTeacher;

    /**
     * Returns uid while userId keeps its -1 default; if neither was set, the result is -1.
     */
    public int getUserId() {
        if(userId == -1){
            return uid;
        }
        return userId;
    }
    private int userId = -1 ;
    public long tid = -1;
    private int uid = -1;
    public int userType;
    private int sex = 0;

    /**
     * Only sex 1 counts as female; the default 0 and every other value return false.
     */
    public boolean isFemale(){
        return sex == 1;
    }

    public String getUserSpaceUrl() {
        return getString(userSpaceUrl);
    }


    public String getUserName() {
        return TextUtils.isEmpty(userName) ? "小明" : userName;
    }

    public String getUserIcon() {
        return getString(userIcon);
    }

    public boolean isTeacher() {
        return userTeacher;
    }

    /**
     * Generic string filter despite its parameter name: null, empty or null-text input all give an
     * empty string.
     */
    public String getString(String userId) {
        if (!TextUtils.isEmpty(userId) && !userId.equalsIgnoreCase("null")) {
            return userId;
        }
        return "";
    }

}
