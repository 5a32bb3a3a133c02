/*
 * Request body for replying to a comment, with each field mapped to the server's short key by
 * SerializedName.
 */
package com.lorrorex.courser.bean.coffee;

import com.google.gson.annotations.SerializedName;

/**
 * 回复评论内容
 */
public class ReplyCommentRequestBean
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
    public RqbdBean requestBody;

    /**
     * cId and rdId are String fields, so ids as long as the 19-digit values in the sample are sent
     * as JSON strings; aToken is empty in the sample.
     */
    public static class RqbdBean
    {
        /**
         * cId : 7359850290083699774
         * rdId : 7359850290083699772
         * txt : dssds1
         * aToken :
         */

        @SerializedName(value = "cId")
        public String commentId;
        @SerializedName(value = "rdId")
        public String replyId;
        @SerializedName(value = "txt")
        public String txt;
        @SerializedName(value = "aToken")
        public String audioToken;
    }
}
