/*
 * Wraps one IMediaPlayer in a SurfaceView and tracks two states: currentState, what the player is
 * doing, and targetState, what the caller last asked for. setVideoURI opens a new player from the
 * PlayerAgent and starts preparing at once. When preparation ends, preparedListener applies a
 * remembered seek and starts if targetState is playing. The surface callbacks attach or detach the
 * display whenever the surface comes and goes, whatever the player's state. Player events pass
 * through private listeners that update the states first and then call the caller's listeners.
 */
package com.lorrorex.player.widget;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * A video view on a SurfaceView, playing through the IMediaPlayer that its PlayerAgent makes.
 * The player is opened as soon as a path is set and prepares without a surface; the picture is
 * shown once the surface exists. start, pause and seekTo given before the player is prepared are
 * remembered and carried out when it is.
 */
public class IjkVideoView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Only equality is ever tested on these values. isInPlaybackState treats prepared, playing,
     * paused and completed as the states in which the player can be driven.
     */
    protected static final int STATE_ERROR = -1;
    protected static final int STATE_IDLE = 0;
    protected static final int STATE_PREPARING = 1;
    protected static final int STATE_PREPARED = 2;
    protected static final int STATE_PLAYING = 3;
    protected static final int STATE_PAUSED = 4;
    protected static final int STATE_PLAYBACK_COMPLETED = 5;

    /**
     * Makes the player for each video that the view opens.
     */
    public abstract static class PlayerAgent {
        /**
         * Called once for each openVideo. Returning null puts the view in the error state without
         * calling any error listener.
         */
        protected abstract IMediaPlayer createPlayer();
    }

    /**
     * Must be set before a path is given, because openVideo asks it for the player; without it,
     * openVideo puts the view in the error state.
     */
    private PlayerAgent playerAgent;
    private IMediaPlayer mediaPlayer;
    private Uri uri;
    /**
     * Kept so that a player opened after the surface exists gets its display at once. Null while
     * no surface exists.
     */
    private SurfaceHolder surfaceHolder;
    private int currentState = STATE_IDLE;
    /**
     * preparedListener starts the player only when this is STATE_PLAYING, so a start asked for
     * before preparation ends is not lost.
     */
    private int targetState = STATE_IDLE;
    /**
     * Milliseconds to seek to once prepared. 0 means no seek, so seekTo(0) before preparation
     * leaves nothing pending.
     */
    private long seekWhenPrepared;
    private boolean cancelOnTouch;
    /**
     * muted and volume together set the level that applyVolume gives the player. Muting keeps
     * volume, so unmuting restores it.
     */
    private boolean muted;
    private int volume = 100;

    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnInfoListener onInfoListener;
    private IMediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener;
    private IMediaPlayer.OnSeekCompleteListener onSeekCompleteListener;
    private IMediaPlayer.OnSeimessageListener onSeimessageListener;

    public IjkVideoView(Context context) {
        super(context);
        init();
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        getHolder().addCallback(this);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void setPlayerAgent(PlayerAgent playerAgent) {
        this.playerAgent = playerAgent;
    }

    /**
     * The current player, or null before a video is opened or after release.
     */
    public IMediaPlayer getPlayer() {
        return mediaPlayer;
    }

    public void setVideoPath(String path) {
        // A null path clears the uri. openVideo then returns early, and the current player is left
        // as it is.
        setVideoURI(path == null ? null : Uri.parse(path));
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        // A new video starts from its beginning and drops any seek remembered for the previous
        // one.
        seekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    /**
     * Called just before the player prepares, for subclasses to give it options.
     */
    protected void onPlayerCreated(IMediaPlayer player) {
    }

    private void openVideo() {
        if (uri == null) {
            return;
        }
        // release(false) keeps targetState, so a start asked for before this video opened still
        // takes effect once it is prepared.
        release(false);
        IMediaPlayer player = playerAgent != null ? playerAgent.createPlayer() : null;
        if (player == null) {
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            return;
        }
        mediaPlayer = player;
        player.setOnPreparedListener(preparedListener);
        player.setOnCompletionListener(completionListener);
        player.setOnErrorListener(errorListener);
        player.setOnInfoListener(infoListener);
        player.setOnBufferingUpdateListener(bufferingUpdateListener);
        player.setOnSeekCompleteListener(seekCompleteListener);
        player.setOnSeimessageListener(seimessageListener);
        try {
            String scheme = uri.getScheme();
            // URIs with no scheme or the file scheme go to the player as plain paths; any other
            // scheme goes through the Context.
            if (scheme == null || "file".equals(scheme)) {
                player.setDataSource(uri.getPath());
            } else {
                player.setDataSource(getContext(), uri);
            }
            // With no surface yet, surfaceCreated sets the display later, and preparation goes on
            // without one.
            if (surfaceHolder != null) {
                player.setDisplay(surfaceHolder);
            }
            player.setScreenOnWhilePlaying(true);
            // Volume and mute are kept on the view, so each new player must be given them.
            applyVolume();
            // Subclass options have to be set here, before prepareAsync.
            onPlayerCreated(player);
            player.prepareAsync();
            currentState = STATE_PREPARING;
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            errorListener.onError(player, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private final IMediaPlayer.OnPreparedListener preparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            // The state is set before the caller's listener runs, so that listener can already
            // call start, seekTo or getDuration.
            currentState = STATE_PREPARED;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(mp);
            }
            // Seeks before starting, so playback begins at the remembered position. seekTo clears
            // the pending value because the view is now prepared.
            if (seekWhenPrepared != 0) {
                seekTo(seekWhenPrepared);
            }
            if (targetState == STATE_PLAYING) {
                start();
            }
        }
    };

    private final IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            currentState = STATE_PLAYBACK_COMPLETED;
            // Completion also clears any pending start.
            targetState = STATE_PLAYBACK_COMPLETED;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mp);
            }
        }
    };

    private final IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            // Returns whether the caller's listener handled the error, and false when none is set.
            return onErrorListener != null && onErrorListener.onError(mp, what, extra);
        }
    };

    private final IMediaPlayer.OnInfoListener infoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            return onInfoListener != null && onInfoListener.onInfo(mp, what, extra);
        }
    };

    private final IMediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            if (onBufferingUpdateListener != null) {
                onBufferingUpdateListener.onBufferingUpdate(mp, percent);
            }
        }
    };

    private final IMediaPlayer.OnSeekCompleteListener seekCompleteListener = new IMediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(IMediaPlayer mp) {
            if (onSeekCompleteListener != null) {
                onSeekCompleteListener.onSeekComplete(mp);
            }
        }
    };

    private final IMediaPlayer.OnSeimessageListener seimessageListener = new IMediaPlayer.OnSeimessageListener() {
        @Override
        public void OnSeimessage(IMediaPlayer mp, int type, String message) {
            if (onSeimessageListener != null) {
                onSeimessageListener.OnSeimessage(mp, type, message);
            }
        }
    };

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    public void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    public void setOnSeimessageListener(IMediaPlayer.OnSeimessageListener listener) {
        onSeimessageListener = listener;
    }

    /**
     * False while preparing, idle or in error. In those states start and seekTo are deferred, and
     * position and duration return defaults.
     */
    protected boolean isInPlaybackState() {
        return mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE
                && currentState != STATE_PREPARING;
    }

    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = STATE_PLAYING;
        } else if (currentState == STATE_IDLE && mediaPlayer == null && uri != null) {
            openVideo();
        }
        // Set in every branch, so a start asked for while preparing is carried out by
        // preparedListener.
        targetState = STATE_PLAYING;
    }

    public void pause() {
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = STATE_PAUSED;
        }
        // Recorded even when nothing was playing, so a pause before preparation ends cancels the
        // pending start.
        targetState = STATE_PAUSED;
    }

    /**
     * Goes on from a pause; a view that was released opens its video again.
     */
    public void resume() {
        // Unlike start, this also reopens from the error state that a failed open leaves, because
        // it checks only that no player exists.
        if (mediaPlayer == null && uri != null) {
            openVideo();
        }
        start();
    }

    public void seekTo(long msec) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
            seekWhenPrepared = 0;
        } else {
            // Kept until preparedListener runs it; a later call replaces an earlier one.
            seekWhenPrepared = msec;
        }
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        // Cut to int milliseconds. Before the player can be driven, the position is 0 and the
        // duration -1.
        return isInPlaybackState() ? (int) mediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return isInPlaybackState() ? (int) mediaPlayer.getDuration() : -1;
    }

    public void stopPlayback() {
        // Unlike release, this stops the player before freeing it and always clears targetState,
        // so nothing starts again until start is called.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            targetState = STATE_IDLE;
        }
    }

    /**
     * Lets the player go.
     *
     * @param clearTargetState true to forget a pending start as well
     */
    public void release(boolean clearTargetState) {
        // Does nothing without a player, so the states are left as they are, such as the error
        // state after a failed open.
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            if (clearTargetState) {
                targetState = STATE_IDLE;
            }
        }
    }

    /**
     * @param mute 1 to silence the video, 0 to give it its volume back
     */
    public void setPlayerAudioMute(int mute) {
        // Any value other than 1 unmutes.
        muted = mute == 1;
        applyVolume();
    }

    /**
     * @param volume 0 to 100
     */
    public void setVolume(int volume) {
        // Clamped, e.g. 150 becomes 100 and -5 becomes 0. applyVolume gives the player volume /
        // 100 as its level.
        this.volume = Math.max(0, Math.min(100, volume));
        applyVolume();
    }

    public int getCurrentVolume() {
        // Reports 0 while muted, though the stored volume is kept for unmuting.
        return muted ? 0 : volume;
    }

    private void applyVolume() {
        if (mediaPlayer != null) {
            float level = muted ? 0f : volume / 100f;
            mediaPlayer.setVolume(level, level);
        }
    }

    /**
     * The system's music volume, 0 to its maximum, for the gesture controls of subclasses.
     */
    protected AudioManager getAudioManager() {
        return (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * @param cancelOnTouch true to leave touches to the views behind (the view takes none)
     */
    public void setCancelOnTouch(boolean cancelOnTouch) {
        this.cancelOnTouch = cancelOnTouch;
    }

    public boolean isCancelOnTouch() {
        return cancelOnTouch;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the touch to the views behind, and no click is performed.
        if (cancelOnTouch) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        // Every other touch is taken, and a click fires on release so click listeners work.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Also gives the display to a player that is already open, as when the surface comes back
        // after being destroyed.
        surfaceHolder = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        surfaceHolder = holder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Detached so the player does not draw to a surface that is gone. Playback is not paused
        // here.
        surfaceHolder = null;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }
}
