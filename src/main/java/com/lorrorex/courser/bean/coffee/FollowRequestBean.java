/*
 * Request body with keys fixed by @SerializedName to match the field names. RqbdBean nests a
 * boolean follow and a tId string, both sent under the rqbd key.
 */
package com.lorrorex.courser.bean.coffee;

import com.google.gson.annotations.SerializedName;

public class FollowRequestBean {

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

        @SerializedName("follow")
        public boolean follow;
        @SerializedName("tId")
        public String tId;


    }
}
