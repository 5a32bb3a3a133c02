/*
 * Request body whose @SerializedName keys equal the field names, so the JSON keys stay fixed if a
 * Java field is renamed. RqbdBean nests a boolean clt and a pId string.
 */
package com.lorrorex.courser.bean.coffee;

import com.google.gson.annotations.SerializedName;

public class CollectionRequestBean {

    @SerializedName("rqbd")
    public RqbdBean rqbd;
    @SerializedName("rqds")
    public String rqds;
    @SerializedName("rqed")
    public String rqed;
    @SerializedName("tsrq")
    public int tsrq;
    @SerializedName("ver")
    public int ver;


    public static class RqbdBean {

        @SerializedName("clt")
        public boolean clt;
        @SerializedName("pId")
        public String pId;


    }


}
