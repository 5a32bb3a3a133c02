/*
 * Lists the video sizes that a quality index selects, from smallest to largest.
 */
package com.lorrorex.courser.threescreen.rtc;

import io.agora.rtc.video.VideoEncoderConfiguration;

/**
 * rtc 常量: 视频质量档位 (RtcConfig 的 profileIndex 是这个数组的下标, 默认 2).
 */
public class RtcConstants {

    /**
     * Indices 0 to 5 are valid, in rising size; the default index 2 picks VD_320x240 and 5 picks
     * VD_1280x720.
     */
    public static final VideoEncoderConfiguration.VideoDimensions[] VIDEO_DIMENSIONS = new VideoEncoderConfiguration.VideoDimensions[]{
            VideoEncoderConfiguration.VD_160x120,
            VideoEncoderConfiguration.VD_320x180,
            VideoEncoderConfiguration.VD_320x240,
            VideoEncoderConfiguration.VD_640x360,
            VideoEncoderConfiguration.VD_640x480,
            VideoEncoderConfiguration.VD_1280x720
    };
}
