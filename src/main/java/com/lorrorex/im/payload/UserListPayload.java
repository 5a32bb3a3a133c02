/*
 * User-list payload: data is a string, and the JSON "users" array maps to LXUserIdName entries;
 * getUsers returns null when that key is absent.
 */
package com.lorrorex.im.payload;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.im.model.LXUserIdName;

import java.util.List;

/**
 * 用户列表 payload
 */
public class UserListPayload extends BasePayload<String> {

    @SerializedName("users")
    private List<LXUserIdName> users;

    public List<LXUserIdName> getUsers() {
        return users;
    }

    public void setUsers(List<LXUserIdName> users) {
        this.users = users;
    }
}
