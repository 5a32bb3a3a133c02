/*
 * Plays one local voice file at a time through a single process-wide MediaPlayer and reports
 * completion or errors to one listener. play releases any previous player, prepares the new file
 * synchronously and starts it. stop and the completion callback release the player and reset the
 * state. startTime and stopTime let callers measure playback.
 */
package com.lorrorex.courser.coffee.interaction;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.lorrorex.base.api.AppConfig;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.CourserApplication;

import java.io.File;

public class VoicePlayer {

    public interface VoicePlayerListener {
        /**
         * 播放完成
         */
        public void onCompleted();

        /**
         * 播放失败
         */
        public void onError(int playType);
    }

    private static VoicePlayer instance = new VoicePlayer();
    /**
     * Static and shared through the singleton. It is set to null after completion, after a failed
     * start and after a normal stop.
     */
    private static MediaPlayer mediaPlayer;
    private boolean playing = false;
    private String path = "";
    private long startTime;
    private long stopTime;

    private VoicePlayerListener listener = null;

    public static VoicePlayer getInstance() {
        return instance;
    }

    public void setListener(VoicePlayerListener listener) {
        this.listener = listener;
    }

    public void stop() {
        if (mediaPlayer != null) {
            try {
                stopTime = System.currentTimeMillis();
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (IllegalStateException e) {
                if (AppConfig.logEnabled) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    listener.onError(0);
                }
            }
        }
        playing = false;
        path = "";
    }

    @SuppressWarnings("deprecation")
    public void play(String path) {
        File file = new File(path);
        // A missing file only shows a toast; any current playback, path and times are left
        // unchanged.
        if (!file.exists()) {
            ToastManager.getInstance().showToast(CourserApplication.getContext(), "语音文件不存在");
            return;
        }

        this.path = path;

        AudioManager audioManager =
                (AudioManager) CourserApplication.getContext().getSystemService(Context.AUDIO_SERVICE);

        // Releasing the old player lets a new play() cut off the current one.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(true);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);

        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // A replaced player whose completion arrives late is released and ignored, so
                    // it cannot clear the state of the newer playback.
                    if (mediaPlayer != mp) {
                        mp.release();
                        return;
                    }
                    stopTime = System.currentTimeMillis();

                    mediaPlayer.release();
                    mediaPlayer = null;
                    playing = false;

                    if (listener != null) {
                        listener.onCompleted();
                    }
                }
            });
            playing = true;
            startTime = System.currentTimeMillis();
            // stopTime equals startTime until playback ends, so stopTime minus startTime is 0
            // while playing.
            stopTime = startTime;

            mediaPlayer.start();
        } catch (Exception e) {
            mediaPlayer.release();
            mediaPlayer = null;
            playing = false;
            if (listener != null) {
                listener.onError(0);
            }
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Counts from the last start even after playback has stopped. Started at 1000 ms and queried
     * at 4500 ms, it returns 3500.
     */
    public long getElapsedTime() {
        return (System.currentTimeMillis() - startTime);
    }

    public long getStartTime() {
        return startTime;
    }

    public long getStopTime() {
        return stopTime;
    }
}
