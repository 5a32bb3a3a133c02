/*
 * Private fields behind getters, with the same code values as BaseData but no step that folds
 * 40102 and 40103 into 401, so isLoginError is true only for 401 itself. errorMessage and
 * systemTime have no setters.
 */
package com.lorrorex.base.bean;

import com.lorrorex.netlibrary.request.BaseBean;

/**
 * Head of the backend's newer answers: code (200 for success), message, an optional
 * errorMessage, the server time in milliseconds and the payload in data.
 */
public class BaseDataV2<T> extends BaseBean {
    /**
     * Same values as BaseData's codes; the two classes keep separate copies.
     */
    public static final int CODE_SUCCESS = 200;
    public static final int CODE_LOGIN_ERROR = 401;
    public static final int CODE_LOGIN_OTHER_DEVICE = 40102;
    public static final int CODE_LOGIN_TIMEOUT = 40103;
    public static final int CODE_FORCED_UPGRADE = 426;

    private int code;
    private String message;
    private String errorMessage;
    private long systemTime;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * The error text for the user: errorMessage when the server sent one, else message.
     */
    public String getErrorMessage() {
        // An empty errorMessage counts as none: errorMessage "" with message "failed" returns
        // "failed"; both null returns null.
        return errorMessage != null && errorMessage.length() > 0 ? errorMessage : message;
    }

    public long getSystemTime() {
        return systemTime;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Only exactly 200 counts as success.
     */
    public boolean isSucceed() {
        return code == CODE_SUCCESS;
    }

    public boolean isLoginError() {
        return code == CODE_LOGIN_ERROR;
    }

    public boolean isLoginOtherDevice() {
        return code == CODE_LOGIN_OTHER_DEVICE;
    }

    public boolean isLoginTimeOut() {
        return code == CODE_LOGIN_TIMEOUT;
    }

    public boolean isForcedUpgrade() {
        return code == CODE_FORCED_UPGRADE;
    }

    @Override
    public String toString() {
        // No message and code 500 gives "code=500".
        return message != null ? message : "code=" + code;
    }
}
