/*
 * Request body for a post's detail. RqbdBean sends postId under the key pId, together with a sort
 * int and a pgable paging block; postId is the only field whose name differs from its key.
 */
package com.lorrorex.courser.bean.coffee;

import com.google.gson.annotations.SerializedName;

public class PostDetailRequestBean {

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

        @SerializedName("pId")
        public String postId;
        @SerializedName("pgable")
        public PgableBean pgable;
        @SerializedName("sort")
        public int sort;


        /**
         * page and size are plain ints, so they are sent as 0 when left unset.
         */
        public static class PgableBean {

            @SerializedName("page")
            public int page;
            @SerializedName("size")
            public int size;
        }

    }

}
