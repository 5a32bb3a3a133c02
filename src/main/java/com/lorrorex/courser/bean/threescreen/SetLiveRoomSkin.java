package com.lorrorex.courser.bean.threescreen;

import com.lorrorex.base.bean.BaseDataV2;

/**
 * 设置直播间皮肤的结果, data 是服务端返回的皮肤信息字符串.
 */
public class SetLiveRoomSkin extends BaseDataV2<String> {
}
