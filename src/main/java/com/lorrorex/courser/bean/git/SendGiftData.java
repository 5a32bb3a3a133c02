package com.lorrorex.courser.bean.git;

import com.lorrorex.base.bean.BaseData;

/**
 * 送礼物信息
 *
 */
public class SendGiftData extends BaseData {

    // 发送成功返回true
    public boolean rpbd;
}
