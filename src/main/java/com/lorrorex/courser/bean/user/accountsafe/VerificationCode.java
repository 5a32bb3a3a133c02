/*
 * Response whose private rpbd, reached through a getter and a setter, is a static RpbdBean. That
 * bean holds brco, bmsg, smsToken and handleMobile, each behind its own accessors.
 */
package com.lorrorex.courser.bean.user.accountsafe;

import com.lorrorex.base.bean.BaseData;

/**
 * <p>描述：获取数字验证码 返回
 */
public class VerificationCode extends BaseData {


    private RpbdBean rpbd;

    /**
     * Returns null until either Gson reads a rpbd key or setRpbd is called.
     */
    public RpbdBean getRpbd() {
        return rpbd;
    }

    public void setRpbd(RpbdBean rpbd) {
        this.rpbd = rpbd;
    }

    /**
     * This class is static nested, so Gson or callers can build it without an enclosing
     * VerificationCode instance.
     */
    public static class RpbdBean {

        private int brco;
        private String bmsg;
        private String smsToken;
        private String handleMobile;

        public int getBrco() {
            return brco;
        }

        public void setBrco(int brco) {
            this.brco = brco;
        }

        public String getBmsg() {
            return bmsg;
        }

        public void setBmsg(String bmsg) {
            this.bmsg = bmsg;
        }

        public String getSmsToken() {
            return smsToken;
        }

        public void setSmsToken(String smsToken) {
            this.smsToken = smsToken;
        }

        public String getHandleMobile() {
            return handleMobile;
        }

        public void setHandleMobile(String handleMobile) {
            this.handleMobile = handleMobile;
        }
    }
}
