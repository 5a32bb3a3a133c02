/*
 * Gson response wrapper whose rpbd is a list of ImageUploadedData, added to BaseData.
 */
package com.lorrorex.courser.bean.errorbook;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseData;

import java.util.List;

public class ErrorNoteUploadedFile extends BaseData {

    /**
     * Null, not empty, when the response lacks rpbd.
     */
    @SerializedName("rpbd")
    private List<ImageUploadedData> rpbd;

    public List<ImageUploadedData> getRpbd() {
        return rpbd;
    }

    public void setRpbd(List<ImageUploadedData> rpbd) {
        this.rpbd = rpbd;
    }
}
