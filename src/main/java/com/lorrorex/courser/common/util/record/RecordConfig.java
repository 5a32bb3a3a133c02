package com.lorrorex.courser.common.util.record;

/**
 * AudioRecorder2 reads the output path, maximum duration and update interval from this.
 */
public interface RecordConfig {
    /**
     * @return 输出文件路径
     */
    String getOutputFilePath();

    /**
     * @return 最大时长
     */
    int getMaxDurationSeconds();

    /**
     * @return 最小时长
     */
    int getMinDurationSeconds();

    /**
     * @return 比特率
     */
    int getBitRate();

    /**
     * @return 声道个数
     */
    int getChannelCount();

    /**
     * @return 更新进度间隔
     */
    long getUpdateIntervalMillis();
}
