/*
 * Request body for publishing a post: the text, the image auth, a list of image tokens, the pId
 * key stored as topicId, and a voice token, all serialised under the server's short keys.
 */
package com.lorrorex.courser.bean.coffee;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 上传post
 */
public class UpPostBean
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
         * txt : 我要上传我自己哦
         * iTokens : ["<image-token>"]
         * iAuth : <image-auth-token>
         * pId : 7359824439686315923
         * aToken :
         */
        @SerializedName(value = "txt")
        public String content;
        @SerializedName(value = "iAuth")
        public String imageAuth;
        @SerializedName(value = "pId")
        public String topicId;
        @SerializedName(value = "aToken")
        public String voiceToken;
        /**
         * A list, unlike the single iTokens string in ReplyPostRequestBean, so several image
         * tokens go into one request.
         */
        @SerializedName(value = "iTokens")
        public List<String> imageTokens;
    }
}
