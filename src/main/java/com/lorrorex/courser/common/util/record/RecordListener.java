package com.lorrorex.courser.common.util.record;

/**
 * 录制进度监听
 */
public interface RecordListener {
    /**
     * 距离结束的时间
     */
    void onRemainingTime(long remainTime);

    /**
     * 录音进度
     */
    void onProgress(double duration);

    /**
     * 录音结束
     */
    void onRecordStopped();
}
