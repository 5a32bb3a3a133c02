/*
 * Reply-posting response whose rpbd body is kept as a plain string.
 */
package com.lorrorex.courser.bean.coffee;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseData;

/**
 * 发表回复返回
 */
public class ReplyPostBean extends BaseData
{
    @SerializedName(value = "rpbd")
    public String rpbd;
}
