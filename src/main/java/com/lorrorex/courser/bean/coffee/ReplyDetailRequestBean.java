/*
 * Request body for a page of a comment's replies: the comment id under cId and a pgable block with
 * page number and page size, all mapped to the server keys by SerializedName.
 */
package com.lorrorex.courser.bean.coffee;

import com.google.gson.annotations.SerializedName;

/**
 * 回复详情
 */
public class ReplyDetailRequestBean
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
        @SerializedName(value = "cId")
        public String commentId;
        @SerializedName(value = "pgable")
        public PageableBean pageableBean;
        /**
         * Sent under pgable, with the same page and size shape as the paging block in
         * PostListRequestBean.
         */
        public static class PageableBean
        {
            @SerializedName(value = "page")
            public int page;
            @SerializedName(value = "size")
            public int size;
        }
    }
}
