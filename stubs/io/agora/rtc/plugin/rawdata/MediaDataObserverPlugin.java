// Stand-in for the Agora raw-data plugin (io.agora.rtc.plugin.rawdata.MediaDataObserverPlugin), which
// is not served: one process-wide plugin holding the frame buffers and the observers. No frame
// arrives from the stand-in engine, so snapshots are not written.
package io.agora.rtc.plugin.rawdata;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaDataObserverPlugin implements MediaPreProcessing.ProgressCallback {
    private static final int VIDEO_BUFFER_SIZE = 3110400;
    private static final int AUDIO_BUFFER_SIZE = 2048;
    private static MediaDataObserverPlugin instance;

    public final ByteBuffer byteBufferCapture = ByteBuffer.allocateDirect(VIDEO_BUFFER_SIZE);
    public final ByteBuffer byteBufferAudioRecord = ByteBuffer.allocateDirect(AUDIO_BUFFER_SIZE);
    public final ByteBuffer byteBufferAudioPlay = ByteBuffer.allocateDirect(AUDIO_BUFFER_SIZE);
    public final ByteBuffer byteBufferBeforeAudioMix = ByteBuffer.allocateDirect(AUDIO_BUFFER_SIZE);
    public final ByteBuffer byteBufferAudioMix = ByteBuffer.allocateDirect(AUDIO_BUFFER_SIZE);

    private final List<MediaDataVideoObserver> videoObservers = new ArrayList<>();
    private final List<MediaDataAudioObserver> audioObservers = new ArrayList<>();
    private final Map<Integer, ByteBuffer> decodeBuffers = new HashMap<>();

    public static synchronized MediaDataObserverPlugin the() {
        if (instance == null) {
            instance = new MediaDataObserverPlugin();
        }
        return instance;
    }

    public void addVideoObserver(MediaDataVideoObserver observer) {
        if (!videoObservers.contains(observer)) {
            videoObservers.add(observer);
        }
    }

    public void removeVideoObserver(MediaDataVideoObserver observer) {
        videoObservers.remove(observer);
    }

    public void addAudioObserver(MediaDataAudioObserver observer) {
        if (!audioObservers.contains(observer)) {
            audioObservers.add(observer);
        }
    }

    public void removeAudioObserver(MediaDataAudioObserver observer) {
        audioObservers.remove(observer);
    }

    public void addDecodeBuffer(int uid) {
        if (!decodeBuffers.containsKey(uid)) {
            decodeBuffers.put(uid, ByteBuffer.allocateDirect(VIDEO_BUFFER_SIZE));
        }
    }

    public void removeDecodeBuffer(int uid) {
        decodeBuffers.remove(uid);
    }

    public void removeAllBuffer() {
        decodeBuffers.clear();
    }

    /** Asks for the next captured frame as a picture; the stand-in engine captures none. */
    public void saveCaptureVideoSnapshot(String filePath) {
    }

    /** Asks for the next rendered frame of uid as a picture; the stand-in engine renders none. */
    public void saveRenderVideoSnapshot(String filePath, int uid) {
    }
}
