// Stand-in for the Agora raw-data plugin (io.agora.rtc.plugin.rawdata.MediaPreProcessing), which is
// not served: the native hook that fills the plugin's buffers. Here it only keeps what it is given.
package io.agora.rtc.plugin.rawdata;

import java.nio.ByteBuffer;

public class MediaPreProcessing {
    private static ProgressCallback callback;
    private static ByteBuffer videoCaptureBuffer;
    private static ByteBuffer audioRecordBuffer;
    private static ByteBuffer audioPlayBuffer;
    private static ByteBuffer beforeAudioMixBuffer;
    private static ByteBuffer audioMixBuffer;

    /**
     * This interface declares no methods here, so nothing can pass frames to the plugin through
     * it.
     */
    public interface ProgressCallback {
    }

    public static void setCallback(ProgressCallback progressCallback) {
        callback = progressCallback;
    }

    public static void setVideoCaptureByteBuffer(ByteBuffer byteBuffer) {
        videoCaptureBuffer = byteBuffer;
    }

    public static void setAudioRecordByteBuffer(ByteBuffer byteBuffer) {
        audioRecordBuffer = byteBuffer;
    }

    public static void setAudioPlayByteBuffer(ByteBuffer byteBuffer) {
        audioPlayBuffer = byteBuffer;
    }

    public static void setBeforeAudioMixByteBuffer(ByteBuffer byteBuffer) {
        beforeAudioMixBuffer = byteBuffer;
    }

    public static void setAudioMixByteBuffer(ByteBuffer byteBuffer) {
        audioMixBuffer = byteBuffer;
    }

    public static void releasePoint() {
        callback = null;
        videoCaptureBuffer = null;
        audioRecordBuffer = null;
        audioPlayBuffer = null;
        beforeAudioMixBuffer = null;
        audioMixBuffer = null;
    }
}
