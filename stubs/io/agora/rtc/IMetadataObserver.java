// Stand-in for Agora RTC (io.agora.rtc.IMetadataObserver), which is not served: the observer of the
// metadata carried in the video stream. The stand-in engine sends none, so no metadata arrives.
package io.agora.rtc;

public interface IMetadataObserver {
    int UNKNOWN_METADATA = -1;
    int VIDEO_METADATA = 0;

    int getMaxMetadataSize();

    byte[] onReadyToSendMetadata(long timeStampMs);

    void onMetadataReceived(byte[] buffer, int uid, long timeStampMs);
}
