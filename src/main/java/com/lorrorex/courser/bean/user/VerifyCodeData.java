/*
 * Response whose rpbd is a RpbdBean holding brco, bmsg and an smsToken string.
 */
package com.lorrorex.courser.bean.user;

import com.lorrorex.base.bean.BaseData;

public class VerifyCodeData extends BaseData{

    
    /**
     * rpbd : {"brco":1,"bmsg":"success","smsToken":"<sms-token>"}
     */

    public RpbdBean rpbd;

    /**
     * Declared static, unlike the Rpbd classes in sibling files, so it can be created without an
     * enclosing VerifyCodeData.
     */
    public static class RpbdBean {
        /**
         * brco : 1
         * bmsg : success
         * smsToken : <sms-token>
         */

        public int brco;
        public String bmsg;
        public String smsToken;

    }
}
