// Stand-in for the Agora raw-data plugin (io.agora.rtc.plugin.rawdata.MediaDataVideoObserver), which
// is not served: receives raw video frames. The stand-in plugin has no media, so none arrive.
package io.agora.rtc.plugin.rawdata;

public interface MediaDataVideoObserver {
    void onCaptureVideoFrame(byte[] data, int frameType, int width, int height, int bufferLength, int yStride, int uStride, int vStride, int rotation, long renderTimeMs);

    void onRenderVideoFrame(int uid, byte[] data, int frameType, int width, int height, int bufferLength, int yStride, int uStride, int vStride, int rotation, long renderTimeMs);
}
