/*
 * Each check compares rpco with one fixed code; syncRpco must run before isLoginError for the
 * other-device and timeout codes to count as a lost login.
 */
package com.lorrorex.base.bean;

import com.lorrorex.netlibrary.request.BaseBean;

/**
 * Common head of the backend's answers: rpco is the result code (200 for success), msg its text,
 * lgtk a refreshed login token, ver the api version and tsrp the server time in seconds. The body
 * (rpbd) is declared by each subclass.
 */
public class BaseData extends BaseBean {
    public static final int CODE_SUCCESS = 200;
    /**
     * The user is not logged in, or the login token is no longer valid.
     */
    public static final int CODE_LOGIN_ERROR = 401;
    /**
     * The same account logged in on another device.
     */
    public static final int CODE_LOGIN_OTHER_DEVICE = 40102;
    /**
     * The login expired.
     */
    public static final int CODE_LOGIN_TIMEOUT = 40103;
    /**
     * This app version is no longer served and must be upgraded.
     */
    public static final int CODE_FORCED_UPGRADE = 426;

    public int rpco;
    public String msg;
    public String lgtk;
    public int ver;
    public long tsrp;

    /**
     * Only exactly 200 counts; any other code, even another 2xx, is a failure.
     */
    public boolean isSuccess() {
        return rpco == CODE_SUCCESS;
    }

    /**
     * Before syncRpco, true only for 401 itself.
     */
    public boolean isLoginError() {
        return rpco == CODE_LOGIN_ERROR;
    }

    public boolean isLoginOtherDevice() {
        return rpco == CODE_LOGIN_OTHER_DEVICE;
    }

    public boolean isLoginTimeOut() {
        return rpco == CODE_LOGIN_TIMEOUT;
    }

    public boolean isForcedUpgrade() {
        return rpco == CODE_FORCED_UPGRADE;
    }

    /**
     * Brings every session failure (other device, timeout) to the one code, 401, that the pages
     * check for a lost login.
     */
    public void syncRpco() {
        // For example 40103 becomes 401, while 426 and 200 stay as they are.
        if (isLoginOtherDevice() || isLoginTimeOut()) {
            rpco = CODE_LOGIN_ERROR;
        }
    }

    @Override
    public String toString() {
        // No msg and rpco 500 gives "rpco=500".
        return msg != null ? msg : "rpco=" + rpco;
    }
}
