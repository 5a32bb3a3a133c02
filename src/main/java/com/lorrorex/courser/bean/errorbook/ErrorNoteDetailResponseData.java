/*
 * Gson response wrapper that adds a single ErrorNoteDetailData payload under the rpbd key to
 * BaseData.
 */
package com.lorrorex.courser.bean.errorbook;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseData;

public class ErrorNoteDetailResponseData extends BaseData {
    /**
     * Null when the response has no rpbd.
     */
    @SerializedName("rpbd")
    private ErrorNoteDetailData rpbd;

    public ErrorNoteDetailData getRpbd() {
        return rpbd;
    }

    public void setRpbd(ErrorNoteDetailData rpbd) {
        this.rpbd = rpbd;
    }
}
