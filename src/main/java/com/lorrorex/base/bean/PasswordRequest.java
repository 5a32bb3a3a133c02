/*
 * One public field and no Serializable, unlike the answer body classes.
 */
package com.lorrorex.base.bean;

/**
 * Body sent to decode a share command; shareView is the copied text.
 */
public class PasswordRequest {
    public String shareView;
}
