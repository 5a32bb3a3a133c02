package com.lorrorex.courser.statistical.track;

import com.lorrorex.base.bean.BaseDataV2;

/**
 * Description： 事件上报的回调
 */

public interface TrackCallback<T extends BaseDataV2> {
    /**
     * 请求成功的回调参数
     */
    void onSuccess(T t);

    /**
     * 请求错误的回调
     */
    void onError(int errCode, String errMsg);
}
