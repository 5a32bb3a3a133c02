/*
 * Reply-to-comment response; rpbd is read as a plain string into resultData.
 */
package com.lorrorex.courser.bean.coffee;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseData;

/**
 * 回复评论返回
 */
public class ReplyCommentBean extends BaseData
{
    @SerializedName(value = "rpbd")
    public String resultData;
}
