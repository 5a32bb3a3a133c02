/*
 * Holds the data part of a tracking response. It carries at most one start-report reply and one
 * install-report reply, and Gson fills each from the key named in its annotation. If the JSON has
 * no value for a key, that field stays null, so callers must check it before use.
 */
package com.lorrorex.courser.statistical.entity;

import com.google.gson.annotations.SerializedName;

public class TrackData {
    public StartReportResponse getStartReportResponse() {
        return startReportResponse;
    }

    public void setStartReportResponse(StartReportResponse startReportResponse) {
        this.startReportResponse = startReportResponse;
    }

    public InstallReportResponse getInstallReportResponse() {
        return installReportResponse;
    }

    public void setInstallReportResponse(InstallReportResponse installReportResponse) {
        this.installReportResponse = installReportResponse;
    }

    @SerializedName("startReportResponse")
    private StartReportResponse startReportResponse;

    @SerializedName("installReportResponse")
    private InstallReportResponse installReportResponse;


}
