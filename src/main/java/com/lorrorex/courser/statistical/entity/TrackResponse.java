package com.lorrorex.courser.statistical.entity;

import com.lorrorex.base.bean.BaseDataV2;

/**
 * Description： 上报事件的接口响应
 */

public class TrackResponse extends BaseDataV2<TrackData> {


}
