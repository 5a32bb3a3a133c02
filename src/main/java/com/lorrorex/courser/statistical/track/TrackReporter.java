package com.lorrorex.courser.statistical.track;

import android.support.annotation.Nullable;

import com.lorrorex.courser.statistical.entity.TrackResponse;

import org.json.JSONObject;

/**
 * Description： 事件统计接口定义
 */

public interface TrackReporter {
    /**
     * 上报数据，无回调结果
     */
    void report(JSONObject data);

    /**
     * 上报数据，可以传递上传结果回调
     */
    void report(JSONObject data, @Nullable TrackCallback<TrackResponse> callback);

}
