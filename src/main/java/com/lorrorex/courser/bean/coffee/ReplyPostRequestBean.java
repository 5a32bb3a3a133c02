/*
 * Request body for posting a reply. It carries the text, an image auth value and image tokens, and
 * a voice token, each keyed by SerializedName.
 */
package com.lorrorex.courser.bean.coffee;

import com.google.gson.annotations.SerializedName;

/**
 * 发表回复参数
 */
public class ReplyPostRequestBean
{
    @SerializedName(value = "rqbd")
    public RqbdBean rqbd;
    @SerializedName(value = "rqds")
    public String rqds;
    @SerializedName(value = "ver")
    public int ver;
    @SerializedName(value = "rqed")
    public String rqed;
    @SerializedName(value = "tsrq")
    public int tsrq;

    public static class RqbdBean
    {
        /**
         * txt : sdf
         * iAuth :
         * sId : 7359849108425284869
         * iTokens :
         * aToken :
         */

        @SerializedName(value = "txt")
        public String content;
        @SerializedName(value = "iAuth")
        public String imageAuto;
        /**
         * The sId key is stored in the field named postId.
         */
        @SerializedName(value = "sId")
        public String postId;
        /**
         * iTokens is a single String here, whereas UpPostBean sends iTokens as a list of strings.
         */
        @SerializedName(value = "iTokens")
        public String imageToken;
        @SerializedName(value = "aToken")
        public String voiceToken;
    }
}
