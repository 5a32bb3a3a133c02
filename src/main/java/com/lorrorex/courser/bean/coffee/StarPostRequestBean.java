/*
 * Star request: the body carries the target id bId, its type bType and the praise flag, inside the
 * same envelope keys as the other request beans.
 */
package com.lorrorex.courser.bean.coffee;

import com.google.gson.annotations.SerializedName;

/**
 * 赞请求参数
 */
public class StarPostRequestBean
{

    @SerializedName(value = "rqds")
    public String rqds;
    @SerializedName(value = "ver")
    public int    ver;
    @SerializedName(value = "rqed")
    public String rqed;
    @SerializedName(value = "tsrq")
    public int    tsrq;
    @SerializedName(value = "rqbd")
    public RqbdBean rqbd;

    public static class RqbdBean
    {
        /**
         * bId : 7359850288582201349
         * bType : P
         * praise : true
         */

        @SerializedName(value = "bId")
        public String bId;
        @SerializedName(value = "bType")
        public String bType;
        /**
         * A primitive boolean, so it is always written, as false when it was never set.
         */
        @SerializedName(value = "praise")
        public boolean praise;
    }
}
