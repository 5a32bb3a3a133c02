/*
 * Response typed through BaseDataV2 with Rpbd, which keeps a handleMobile string and an
 * isSetPassword flag behind accessors.
 */
package com.lorrorex.courser.bean.user.accountsafe;

import com.lorrorex.base.bean.BaseDataV2;

public class AccountSafeEnterData extends BaseDataV2<AccountSafeEnterData.Rpbd> {

    public class Rpbd{
        private String handleMobile;
        private boolean isSetPassword;

        public String getHandleMobile() {
            return handleMobile;
        }

        public void setHandleMobile(String handleMobile) {
            this.handleMobile = handleMobile;
        }

        public boolean isSetPassword() {
            return isSetPassword;
        }

        /**
         * The accessor names define a bean property called setPassword, while Gson reads the field
         * by its own name, isSetPassword.
         */
        public void setSetPassword(boolean setPassword) {
            isSetPassword = setPassword;
        }
    }
}
