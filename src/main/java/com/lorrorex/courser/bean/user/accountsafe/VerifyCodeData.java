/*
 * Response whose rpbd carries bmsg, brco, cstk, a handleNewMobile string, smsToken and code. Each
 * of these is read and written through plain accessors.
 */
package com.lorrorex.courser.bean.user.accountsafe;

import com.lorrorex.base.bean.BaseData;

/**
 * This class shares its simple name with the VerifyCodeData in the user package, so code that uses
 * both must name one of them by its full package.
 */
public class VerifyCodeData extends BaseData {
    public Rpbd rpbd;

    public class Rpbd{
        private String bmsg;
        private int brco;
        private String cstk;

        private String handleNewMobile;
        /**
         * smsToken and code are package-private rather than private, so other classes in this
         * package can also read them directly, not only through the getters.
         */
        String smsToken;
        String code;

        public String getBmsg() {
            return bmsg;
        }

        public void setBmsg(String bmsg) {
            this.bmsg = bmsg;
        }

        public String getCstk() {
            return cstk;
        }

        public void setCstk(String cstk) {
            this.cstk = cstk;
        }

        public String getHandleNewMobile() {
            return handleNewMobile;
        }

        public void setHandleNewMobile(String handleNewMobile) {
            this.handleNewMobile = handleNewMobile;
        }

        public String getSmsToken() {
            return smsToken;
        }

        public void setSmsToken(String smsToken) {
            this.smsToken = smsToken;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public int getBrco() {
            return brco;
        }

        public void setBrco(int brco) {
            this.brco = brco;
        }
    }
}
