/*
 * Gift message payload with a long product id and an int animation time as public fields.
 */
package com.lorrorex.courser.bean.chat;

//礼物消息体data字段数据
public class GiftAnimationData {
    public long productId;//	礼物Id
    public int animationTime;//	礼物动画播放时间
}
