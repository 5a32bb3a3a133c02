/*
 * Report request envelope whose body holds only bId and bType, serialised under the server's short
 * keys.
 */
package com.lorrorex.courser.bean.coffee;

import com.google.gson.annotations.SerializedName;

/**
 * 举报请求
 */
public class ReportRequestBean
{


    @SerializedName(value = "rqds")
    public String rqds;
    @SerializedName(value = "ver")
    public int ver;
    @SerializedName(value = "rqed")
    public String rqed;
    @SerializedName(value = "tsrq")
    public int tsrq;
    @SerializedName(value = "rqbd")
    public RqbdBean rqbd;


    /**
     * bId :
     * bType :
     */


    public static class RqbdBean
    {
        /**
         * Both values are sent as strings; the sample above leaves them empty.
         */
        @SerializedName(value = "bId")
        public String bId;
        @SerializedName(value = "bType")
        public String bType;
    }
}
