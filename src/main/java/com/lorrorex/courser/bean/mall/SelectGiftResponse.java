/*
 * Gson-mapped response whose rpbd holds a boolean result and an untyped intRes value, each reached
 * through a getter and a setter.
 */
package com.lorrorex.courser.bean.mall;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseData;

public class SelectGiftResponse extends BaseData{


    /**
     * rpbd : {"boolRes":true,"intRes":null}
     */

    @SerializedName("rpbd")
    private RpbdBean rpbd;

    public RpbdBean getRpbd() {
        return rpbd;
    }

    public void setRpbd(RpbdBean rpbd) {
        this.rpbd = rpbd;
    }

    public static class RpbdBean {
        /**
         * boolRes : true
         * intRes : null
         */

        @SerializedName("boolRes")
        private boolean boolRes;
        /**
         * Typed as Object, so Gson picks the Java type from the JSON value: null stays null, and a
         * JSON number becomes a Double by default, not an Integer.
         */
        @SerializedName("intRes")
        private Object intRes;

        public boolean isBoolRes() {
            return boolRes;
        }

        public void setBoolRes(boolean boolRes) {
            this.boolRes = boolRes;
        }

        public Object getIntRes() {
            return intRes;
        }

        public void setIntRes(Object intRes) {
            this.intRes = intRes;
        }
    }
}
