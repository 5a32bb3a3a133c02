/*
 * Response whose rpbd holds bmsg, brco, a handleMobile string and the token strings mtk and
 * smsToken. All of these are private behind plain getters and setters.
 */
package com.lorrorex.courser.bean.user.accountsafe;

import com.lorrorex.base.bean.BaseData;

public class TokenInAccountSafeData extends BaseData {

    public class Rpbd{
        private String bmsg;
        private int brco;
        private String handleMobile;
        private String mtk;
        private String smsToken;


        /**
         * Each accessor only copies one field. When Gson parses this class it sets the private
         * fields by reflection, so these methods are not called then.
         */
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

        public String getMtk() {
            return mtk;
        }

        public void setMtk(String mtk) {
            this.mtk = mtk;
        }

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
    }

    /**
     * This field comes after the Rpbd class in the source, which has no effect on how Gson parses
     * it.
     */
    public Rpbd rpbd;

}
