/*
 * Extends the live video view for recorded lessons. setCertificateData stores the certificate
 * fields and onPlayerCreated reads them, writing them as format options on each new
 * IjkMediaPlayer; they must therefore be set before the player is made. Only the wrapped
 * completion listener sets the completed flag. setVideoPath, start, seekTo and reopenVideo clear
 * it.
 */
package com.lorrorex.courser.threescreen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lorrorex.courser.live.widget.LiveVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 录播视频: the live video view with what the recorded lesson page adds: the certificate of an
 * encrypted video (given to each new player as format options), reopening the current video, and
 * whether it has played to the end.
 */
public class RecordedPlayView extends LiveVideoView {

    /**
     * Makes the player for each video that the view opens.
     */
    public abstract static class MediaPlayerFactory extends PlayerAgent {
    }

    /**
     * Null means no certificate was given, and onPlayerCreated then sets none of the options.
     */
    private String authKey;
    private String userId;
    private String resourceId;
    private String generateTime;
    private String expireTime;
    private int certificateType;
    /**
     * Private, so only the completion wrapper and the four clearing calls ever write it.
     */
    private boolean completed;
    /**
     * Replaced by each setOnCompletionListener call; when it is null, completion only updates the
     * flag.
     */
    private IMediaPlayer.OnCompletionListener completionListener;

    public RecordedPlayView(Context context) {
        super(context);
    }

    public RecordedPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordedPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The certificate that lets the player open an encrypted video; set it before the path.
     */
    public void setCertificateData(String authKey, String userId, String resourceId, String generateTime, String expireTime, int certificateType) {
        this.authKey = authKey;
        this.userId = userId;
        this.resourceId = resourceId;
        this.generateTime = generateTime;
        this.expireTime = expireTime;
        this.certificateType = certificateType;
    }

    @Override
    protected void onPlayerCreated(IMediaPlayer player) {
        // The base setup runs first, so these options are set after it.
        super.onPlayerCreated(player);
        // Options are set only when authKey is non-null and the player is an IjkMediaPlayer; the
        // other five fields are sent as they were stored.
        if (authKey != null && player instanceof IjkMediaPlayer) {
            IjkMediaPlayer ijkPlayer = (IjkMediaPlayer) player;
            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "auth_key", authKey);
            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "user_id", userId);
            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "resource_id", resourceId);
            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "generate_time", generateTime);
            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "expire_time", expireTime);
            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "cert_type", certificateType);
        }
    }

    /**
     * Makes the surface anew (a hidden SurfaceView gives up its surface and gets a new one when
     * shown), as after the page comes back.
     */
    public void initRenderView() {
        setVisibility(View.GONE);
        setVisibility(View.VISIBLE);
    }

    /**
     * Opens the current video again with a new player and plays it.
     */
    public void reopenVideo() {
        // Releasing first means resume has to start playback with a new player, and completed is
        // cleared before playback restarts.
        release(false);
        completed = false;
        resume();
    }

    @Override
    public boolean isInPlaybackState() {
        return super.isInPlaybackState();
    }

    /**
     * True once the video has played to its end, until it is started, sought or opened again.
     */
    public boolean isCompleted() {
        return completed;
    }

    @Override
    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        this.completionListener = listener;
        // The base class only ever holds this wrapper; passing null still installs it, so
        // completion keeps setting the flag.
        super.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                // Set before the caller's listener runs, so isCompleted already returns true
                // inside that listener.
                completed = true;
                if (completionListener != null) {
                    completionListener.onCompletion(mp);
                }
            }
        });
    }

    @Override
    public void setVideoPath(String path) {
        // Cleared before the base call, so a new path never reports the end of the previous video.
        completed = false;
        super.setVideoPath(path);
    }

    @Override
    public void start() {
        completed = false;
        super.start();
    }

    @Override
    public void seekTo(long msec) {
        // Seeking after the end makes isCompleted false even before playback moves.
        completed = false;
        super.seekTo(msec);
    }
}
