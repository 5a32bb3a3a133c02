/*
 * Keeps at most one MediaPlayer alive in the process through one shared instance. start releases
 * any current player before it creates the next one. start, release and the completion callback
 * all lock the instance, so the mediaPlayer field only changes under that lock.
 */
package com.lorrorex.base.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.annotation.RawRes;

/**
 * Plays one short raw sound at a time (answer and praise effects). Starting a new sound stops
 * and releases the one before.
 */
public class MediaPlayerHelper {

    private static final MediaPlayerHelper sInstance = new MediaPlayerHelper();

    /**
     * The player now playing, or null after it finished, was released, or failed to be created.
     */
    private MediaPlayer mediaPlayer;

    private MediaPlayerHelper() {

    }

    public static MediaPlayerHelper getInstance() {
        return sInstance;
    }

    /**
     * 播放raw目录下的音效
     */
    public synchronized void start(Context context, @RawRes int rawId) {
        // Releasing first means a new sound cuts off the previous one, even when the new resource
        // then fails to load.
        release();
        // The player is given the application context, not the caller's context.
        MediaPlayer player = MediaPlayer.create(context.getApplicationContext(), rawId);
        // create returns null when the resource can't be opened or prepared.
        if (player == null) {
            return;
        }
        mediaPlayer = player;
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                synchronized (MediaPlayerHelper.this) {
                    // The field is cleared only if it still points at this player, because a later
                    // start may already have replaced it and that newer player must stay.
                    if (mediaPlayer == mp) {
                        mediaPlayer = null;
                    }
                }
                // The finished player is released here whether or not it was still the current
                // one.
                mp.release();
            }
        });
        player.start();
    }

    /**
     * 停止并释放当前的播放器
     */
    public synchronized void release() {
        if (mediaPlayer != null) {
            try {
                // stop can throw IllegalStateException for a player in a bad state; the exception
                // is logged so that release still runs.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
