/*
 * Supplies fixed recording settings through RecordConfig: 1 to 60 seconds, a bit rate of 16, one
 * channel and an update every 100 ms. The output path is made once, in the constructor, so every
 * call on one instance returns the same file path.
 */
package com.lorrorex.courser.common.util.record;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.common.util.AppUtils;

/**
 * 录音的默认配置: a mono WAV file in the app's audio cache, at most one minute long.
 */
public class AudioRecorder implements RecordConfig {
    private static final int MAX_DURATION_SECONDS = 60;
    private static final int MIN_DURATION_SECONDS = 1;
    private static final int BIT_RATE = 16;
    private static final int CHANNEL_COUNT = 1;
    private static final long UPDATE_INTERVAL_MILLIS = 100L;

    /**
     * Taken from AppUtils when the instance is built and never changed afterwards.
     */
    private final String outputFilePath;

    public AudioRecorder() {
        outputFilePath = AppUtils.createWavFilePath(CourserApplication.getContext());
    }

    @Override
    public String getOutputFilePath() {
        return outputFilePath;
    }

    @Override
    public int getMaxDurationSeconds() {
        return MAX_DURATION_SECONDS;
    }

    @Override
    public int getMinDurationSeconds() {
        return MIN_DURATION_SECONDS;
    }

    @Override
    public int getBitRate() {
        return BIT_RATE;
    }

    @Override
    public int getChannelCount() {
        return CHANNEL_COUNT;
    }

    @Override
    public long getUpdateIntervalMillis() {
        return UPDATE_INTERVAL_MILLIS;
    }
}
