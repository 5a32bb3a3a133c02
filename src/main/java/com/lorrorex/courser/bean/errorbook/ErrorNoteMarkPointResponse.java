/*
 * Response to marking or unmarking a key point; only rpbd.boolRes is read from it.
 */
package com.lorrorex.courser.bean.errorbook;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseData;

/**
 * Answer to marking or unmarking topics as key points; rpbd.boolRes tells whether it was applied.
 */
public class ErrorNoteMarkPointResponse extends BaseData {

    @SerializedName("rpbd")
    private RpbdBean rpbd;

    public RpbdBean getRpbd() {
        return rpbd;
    }

    public static class RpbdBean {
        /**
         * false both when the change was refused and when the field is missing.
         */
        @SerializedName("boolRes")
        private boolean boolRes;

        public boolean isBoolRes() {
            return boolRes;
        }
    }
}
