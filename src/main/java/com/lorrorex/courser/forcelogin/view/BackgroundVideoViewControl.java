/*
 * Hosts a looping background video inside a RelativeLayout. After inflation it finds its
 * BackgroundVideoView, gives it a player agent and listeners, and registers itself with EventBus;
 * the completion listener seeks back to 0 and restarts, so the clip repeats until released.
 * setVideoUri or setVideoPath starts playback from the beginning, while the host pause, stop and
 * destroy hooks all pause and release the player, so playback returns only when a source is set
 * again. unregisterEvents must be called to balance the registration made during inflation.
 */
package com.lorrorex.courser.forcelogin.view;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorrorex.base.util.MyLogger;
import com.lorrorex.courser.R;
import com.lorrorex.courser.eventbus.player.ShowBarEvent;
import com.lorrorex.player.factory.MediaPlayerFactory;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class BackgroundVideoViewControl extends RelativeLayout implements View.OnClickListener {

    public BackgroundVideoViewControl(Context context) {
        super(context);
    }

    public BackgroundVideoViewControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackgroundVideoViewControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BackgroundVideoViewControl(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }



    private static final String ZERO_TIME = "00:00";
    private static final String EMPTY_TIME = "00:00 / 00:00";
    private static final String TIME_FORMAT = "%s / %s";

    private BackgroundVideoView videoView;

    Uri videoUri;
    private int position;
    private int duration;
    private int progress;

    /**
     * Given to the video view in initViews; each player it creates comes from
     * MediaPlayerFactory.create(false).
     */
    private BackgroundVideoView.PlayerAgent playerAgent = new BackgroundVideoView.PlayerAgent() {
        @Override
        protected IMediaPlayer createPlayer() {
            return MediaPlayerFactory.create(false);
        }
    };


    private IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mediaPlayer, int i, int j) {
            // Returns false, so the error is reported as not handled by this listener.
            return false;
        }
    };

    private IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            // Seeking to 0 and starting again on every completion is what makes the clip loop.
            videoView.seekTo(0);
            videoView.start();
        }
    };

    boolean enabled = true;
    /**
     * Starts true because setting a source starts playback at once; togglePlayback flips it and
     * pauseAndRelease clears it.
     */
    private boolean playing = true;
    public boolean muted = false;

    @Override
    protected void onFinishInflate() {
        // Child views exist only after inflation, so init runs here; show, hide and the source
        // setters dereference videoView and need it set first.
        super.onFinishInflate();

        init();
    }

    private void initViews() {
        videoView = findViewById(R.id.productVideoView);


        videoView.setPlayerAgent(playerAgent);

        videoView.setOnCompletionListener(completionListener);
        videoView.setOnErrorListener(errorListener);

        videoView.setCancelOnTouch(true);
    }

    private void initEvents() {
    }



    private void init() {
        initViews();
        initEvents();

        // The registration lasts until unregisterEvents is called; the activity does so in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    public void show() {
        this.setVisibility(VISIBLE);
        videoView.setVisibility(View.VISIBLE);
    }

    public void setVideoUri(Uri uri) {
        this.videoUri = uri;
        // A null uri is still stored but leaves the player untouched.
        if (uri != null) {
            videoView.setVideoURI(videoUri);
            videoView.start();

            // Position is reset and sought after start, so calling again with a source restarts
            // the clip from the beginning.
            position = 0;
            videoView.seekTo(position);
        }
    }

    public void setVideoPath(String url) {
        // Same start-and-rewind sequence for a path; the path is not kept in videoUri.
        if (url != null) {
            videoView.setVideoPath(url);
            videoView.start();

            position = 0;
            videoView.seekTo(position);
        }
    }

    public void hide() {
        this.setVisibility(GONE);
        videoView.setVisibility(View.GONE);
    }


    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.video_view_close) {
            // Toggles sound: any volume above 0 mutes, and 0 restores volume 50.
            int currentVolume = videoView.getCurrentVolume();
            if (currentVolume > 0) {
                videoView.setVolume(0);
            } else {
                videoView.setVolume(50);
            }
        }
        // Click tracking runs for every view routed here, not only the close button.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void onShowBar() {

    }

    private void cleanup() {

    }

    @Subscribe
    public void onEvent(ShowBarEvent showBarEvent) {
        // Only events keyed ProductVideoView reach onShowBar; null events are ignored.
        if (showBarEvent != null && "ProductVideoView".equals(showBarEvent.getEventKey())) {
            onShowBar();
        }
    }

    private void togglePlayback() {
        // When playing is true it pauses and sets the flag false; when false it resumes and sets
        // it true.
        if (playing) {
            playing = false;
            pausePlayer();
        } else {
            playing = true;
            resumePlayer();
        }
    }

    private void pausePlayback() {
        pauseAndRelease();
    }

    private void pauseAndRelease() {
        if (videoView != null) {
            // Exceptions from isPlaying or pause are caught and printed only when
            // MyLogger.isDebug, so release(true) still runs.
            try {
                if (videoView.isPlaying()) {
                    videoView.pause();
                }
            } catch (Exception e) {
                if (MyLogger.isDebug) {
                    e.printStackTrace();
                }
            }
            videoView.release(true);
        }
        // Cleared even when videoView is null, so the flag never reports playback after a release.
        playing = false;
    }

    private void clearListeners() {
        if (videoView == null) return;
        videoView.setOnCompletionListener(null);
        videoView.setOnErrorListener(null);
    }

    private void pausePlayer() {
        if (videoView.isPlaying()) videoView.pause();
    }

    private void resumePlayer() {
        // Starts only when the player is not already playing.
        if (videoView.isPlaying()) return;
        videoView.start();
    }

    /**
     * All three host hooks release the player the same way; playback comes back only after a new
     * source is set, as the activity's onResume does.
     */
    public void onHostPause() {
        pausePlayback();
    }

    public void onHostStop() {
        pausePlayback();
    }

    public void onHostDestroy() {
        pausePlayback();
    }

    public void unregisterEvents() {
        EventBus.getDefault().unregister(this);
    }

}
