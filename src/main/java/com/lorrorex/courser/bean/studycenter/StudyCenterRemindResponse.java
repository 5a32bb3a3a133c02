/*
 * Response whose BaseDataV2 type argument is a StudyCenterRemind: a binding flag and a QR code
 * string, read through getters.
 */
package com.lorrorex.courser.bean.studycenter;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseDataV2;

public class StudyCenterRemindResponse extends BaseDataV2<StudyCenterRemindResponse.StudyCenterRemind> {

    // 是否绑定标识
    public static class StudyCenterRemind {
        /**
         * Gson fills this field from the JSON key "isBind"; the accessors are named isBind and
         * setBind.
         */
        @SerializedName("isBind")
        private boolean isBind;
        
        @SerializedName("wechatOfficialQrCode")
        private String wechatOfficialQrCode;

        public boolean isBind() {
            return isBind;
        }

        public void setBind(boolean bind) {
            isBind = bind;
        }

        public String getWechatOfficialQrCode() {
            return wechatOfficialQrCode;
        }

        public void setWechatOfficialQrCode(String wechatOfficialQrCode) {
            this.wechatOfficialQrCode = wechatOfficialQrCode;
        }
    }
}
