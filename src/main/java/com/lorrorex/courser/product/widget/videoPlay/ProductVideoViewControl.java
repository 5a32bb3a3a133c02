/*
 * Wraps a ProductVideoView in a 16:9 control layer with a play/pause button, a seek bar with a
 * position/duration label, a close button and a full-screen toggle. After inflation it wires the
 * views, sets up a main-thread handler and registers itself on the default EventBus; the caller
 * must later call unregisterEventBus. playVideo starts playback and a one-second ticker whose
 * messages make the handler poll the player and refresh the progress. stopPlayback is the single
 * teardown path, used for close, completion and the lifecycle callbacks. Screen orientation is
 * changed by the full-screen button, exitFullScreen and an optional sensor listener, with
 * fullScreenRequested keeping the sensor from overriding a manual choice.
 */
package com.lorrorex.courser.product.widget.videoPlay;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorrorex.base.util.MyLogger;
import com.lorrorex.courser.R;
import com.lorrorex.courser.eventbus.player.ShowBarEvent;
import com.lorrorex.courser.eventbus.player.ShowPlayBarEvent;
import com.lorrorex.courser.player.util.PlayerFormats;
import com.lorrorex.courser.player.view.PlayerSeekBar;
import com.lorrorex.player.media.MediaPlayerFactory;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class ProductVideoViewControl extends RelativeLayout implements View.OnClickListener {


    /**
     * Found by id in initVideoView; every other method assumes onFinishInflate has already run, so
     * calls made before inflation completes would hit null.
     */
    private ProductVideoView videoView;

    private static final String TIME_ZERO = "00:00";
    private static final String TIME_ZERO_TOTAL = "00:00 / 00:00";
    private static final String PROGRESS_FORMAT = "%s / %s";
    private ImageButton playButton;
    private View closeView;
    private View tabBar;
    private CountDownTimer hideTimer;
    private Handler handler;
    /**
     * Position and duration as last read from the player by the handler, in the units the player
     * reports; updateProgress derives the seek bar value from these.
     */
    private int currentPosition;
    private int duration;
    /**
     * Furthest position seen so far; the handler only ever raises it.
     */
    private int maxPosition;
    private TextView progressText;
    private PlayerSeekBar seekBar;


    private ImageButton fullScreenButton;
    /**
     * Set when the user asks for a specific orientation (full-screen button or exitFullScreen);
     * while true, sensor-driven changes are ignored until the device matches the display.
     */
    private boolean fullScreenRequested;
    /**
     * Passed to the video view so its player is created through MediaPlayerFactory.
     */
    private ProductVideoView.PlayerAgent playerAgent = new ProductVideoView.PlayerAgent() {
        @Override
        protected IMediaPlayer createPlayer() {
            return MediaPlayerFactory.createPlayer(false);
        }
    };

    public ProductVideoViewControl(Context context) {
        super(context);
    }

    public ProductVideoViewControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductVideoViewControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ProductVideoViewControl(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // Height is forced to 9/16 of the measured width, e.g. width 1080 gives 9720 / 16 = 607 in
        // integer division.
        int height = width * 9 / 16;
        setMeasuredDimension(width, height);
    }

    private void initVideoView() {
        videoView = (ProductVideoView) findViewById(R.id.productVideoView);
        videoView.setPlayerAgent(playerAgent);
        videoView.setOnCompletionListener(completionListener);
        videoView.setOnErrorListener(errorListener);
    }

    private void initViews() {
        initVideoView();
        closeView = findViewById(R.id.video_view_close);
        closeView.setOnClickListener(this);
        playButton = (ImageButton) findViewById(R.id.video_player_controll_play_btn);
        playButton.setOnClickListener(this);
        findViewById(R.id.video_player_controll_play_container).setOnClickListener(this);
        tabBar = findViewById(R.id.video_player_tabbar);
        seekBar = (PlayerSeekBar) findViewById(R.id.video_player_controll_seekbar);
        // Padding each side by half the thumb plus one pixel keeps the thumb from being clipped at
        // 0 and max, e.g. a 40 px thumb gives 21 px; with no thumb the padding is 1.
        int thumbWidth = seekBar.getThumb() != null ? seekBar.getThumb().getIntrinsicWidth() : 0;
        seekBar.setPadding(thumbWidth / 2 + 1, seekBar.getPaddingTop(), thumbWidth / 2 + 1, seekBar.getPaddingBottom());
        progressText = (TextView) findViewById(R.id.video_player_controll_playing_progress);
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        findViewById(R.id.fl_video_full_screen_container).setOnClickListener(this);
        fullScreenButton = (ImageButton) findViewById(R.id.btn_video_full_screen);
        fullScreenButton.setOnClickListener(this);
        // initHandler must run after playButton is found, because it sets the button icon.
        initHandler();
        // Registration here is paired only with unregisterEventBus; nothing in this class
        // unregisters on detach.
        EventBus.getDefault().register(this);
    }

    public void show() {
        setVisibility(VISIBLE);
        videoView.setVisibility(VISIBLE);
    }

    public void playVideo(String videoUrl) {
        // A null or empty URL is ignored entirely: no playback and no ticker.
        if (!TextUtils.isEmpty(videoUrl)) {
            videoView.setVideoPath(videoUrl);
            videoView.start();
            currentPosition = 0;
            videoView.seekTo(currentPosition);
            // Starts the one-second progress ticker that drives the handler.
            startHideTimer();
        }
    }


    public void hide() {
        setVisibility(GONE);
        videoView.setVisibility(GONE);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.video_view_close:
                stopPlayback();
                break;
            case R.id.video_player_controll_play_btn:
            case R.id.video_player_controll_play_container:
                togglePlay();
                break;
            case R.id.btn_video_full_screen:
            case R.id.fl_video_full_screen_container:
                // Marks the change as user-requested so the sensor listener does not immediately
                // rotate back; -1 asks setScreenOrientation to flip between portrait and
                // landscape.
                fullScreenRequested = true;
                setScreenOrientation(-1, false);
                break;
        }
        // Analytics tracking runs for every click, including ids not matched above.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Maps the current display rotation to an ActivityInfo orientation constant; ROTATION_0 and
     * non-Activity contexts fall back to 1, SCREEN_ORIENTATION_PORTRAIT.
     */
    private int getScreenOrientation() {
        int orientation = 1;
        if(getContext() instanceof Activity)  {
            switch (((Activity) getContext()).getWindowManager().getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                default:
                    break;
            }
        }
        return orientation;
    }

    /**
     * Because barsHidden starts true, the first call shows the close view and tab bar and the next
     * hides them.
     */
    public void toggleBars() {
        if (!barsHidden) {
            closeView.setVisibility(GONE);
            tabBar.setVisibility(GONE);
            barsHidden = true;
        } else {
            closeView.setVisibility(VISIBLE);
            tabBar.setVisibility(VISIBLE);
            barsHidden = false;
        }
    }

    @Subscribe
    public void onEvent(ShowBarEvent event) {
        if (event != null) {
            String eventKey = event.getEventKey();
            // Only events keyed "ProductVideoView" are handled, so other players posting the same
            // event type are ignored.
            if ("ProductVideoView".equals(eventKey)) {
                toggleBars();
            }
        }
    }

    @Subscribe
    public void onEvent(ShowPlayBarEvent event) {
        if (event != null) {
            String eventKey = event.getEventKey();
            if ("ProductVideoView".equals(eventKey)) {
                // Only the flag and icon follow the event; the player itself is neither started
                // nor paused here.
                if (event.show) {
                    playing = true;
                    playButton.setImageResource(playing ? R.drawable.sliderbar_pause_btn_selector : R.drawable.sliderbar_play_btn_selector);
                } else {
                    playing = false;
                    playButton.setImageResource(playing ? R.drawable.sliderbar_pause_btn_selector : R.drawable.sliderbar_play_btn_selector);
                }
            }
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Flips the playing flag before calling the player, then sets the icon from the new flag:
     * pause icon while playing, play icon while paused.
     */
    private void togglePlay() {
        if (playing) {
            playing = false;
            pausePlayer();
        } else {
            playing = true;
            startPlayer();
        }
        playButton.setImageResource(playing ? R.drawable.sliderbar_pause_btn_selector : R.drawable.sliderbar_play_btn_selector);
    }

    /**
     * Order: the view is hidden, the player released, the ticker stopped, then portrait is
     * requested with fromListener false so the fullScreenRequested gate is bypassed.
     */
    private void stopPlayback() {
        hide();
        resetPlayer();
        cancelHideTimer();
        setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, false);
    }

    private void resetPlayer() {
        if (videoView != null) {
            // The pause is wrapped because isPlaying or pause may throw on a player in a bad
            // state; release still runs afterwards.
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
        // Resets to the playing state and pause icon, matching the state playVideo starts in.
        playing = true;
        playButton.setImageResource(R.drawable.sliderbar_pause_btn_selector);
    }

    private void clearListeners() {
        if (videoView == null) {
            return;
        }
        videoView.setOnCompletionListener(null);
        videoView.setOnErrorListener(null);
    }

    private void pausePlayer() {
        // The isPlaying checks keep pause and start from being called on a player already in that
        // state.
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    private void startPlayer() {
        if (!videoView.isPlaying()) {
            videoView.start();
        }
    }

    private void startHideTimer() {
        // Any previous ticker is cancelled first so only one ever sends messages.
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
        // Counts down Integer.MAX_VALUE ms (about 24.8 days) with a tick each second, so in
        // practice it ticks until cancelled; onFinish does nothing.
        hideTimer = new CountDownTimer(Integer.MAX_VALUE, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (handler != null) {
                    handler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onFinish() {

            }
        };
        hideTimer.start();
    }

    private void cancelHideTimer() {
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
        // Removing pending message 0 prevents a tick queued before cancellation from updating the
        // progress afterwards.
        if (handler != null) {
            handler.removeMessages(0);
        }
    }

    private void initHandler() {
        playButton.setImageResource(playing ? R.drawable.sliderbar_pause_btn_selector : R.drawable.sliderbar_play_btn_selector);
        // The no-argument Handler binds to the looper of the thread creating it, here the UI
        // thread during inflation, so handleMessage may touch views.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                try {
                    currentPosition = videoView.getCurrentPosition();
                    duration = videoView.getDuration();
                } catch (Exception e) {
                    if (MyLogger.isDebug) {
                        e.printStackTrace();
                    }
                }
                maxPosition = maxPosition < currentPosition ? currentPosition : maxPosition;
                updateProgress();
            }
        };
    }

    public void updateProgress() {
        if (duration > 0) {
            //如果时间大于0才更新当前播发时间
            long pos = (long) seekBar.getMax() * currentPosition / duration;
            progressText.setText(String.format(PROGRESS_FORMAT, PlayerFormats.formatDuration(currentPosition), PlayerFormats.formatDuration(duration)));
            // Progress is not pushed while the user drags, so the thumb does not jump away from
            // the finger; the text still updates.
            if (seekBar != null && !userSeeking) {
                seekBar.setProgress((int) (pos));
            }
        } else {
            // A zero or negative duration (player not ready) shows the zero label and empties the
            // bar.
            progressText.setText(TIME_ZERO_TOTAL);
            if (seekBar != null) {
                seekBar.setProgress(0);
            }
        }
    }


    /**
     * Uses the parameter, not the field, paired with the last polled duration; it changes only the
     * label, not the seek bar.
     */
    public void showPosition(int currentPosition) {
        progressText.setText(String.format(PROGRESS_FORMAT, PlayerFormats.formatDuration(currentPosition), PlayerFormats.formatDuration(duration)));
    }

    private IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener() {

        @Override
        public boolean onError(IMediaPlayer player, int arg1, int arg2) {
            // Returns false, reporting the error as not handled here.
            return false;
        }
    };

    private IMediaPlayer.OnCompletionListener completionListener
            = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            // Playback ending runs the same teardown as the close button: hidden, released,
            // portrait.
            stopPlayback();
        }
    };

    SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        // Last position derived from the thumb, kept between callbacks so onStopTrackingTouch can
        // seek to it.
        int position = 0;

        @Override
        public void onProgressChanged(SeekBar seek, int progress, boolean fromUser) {
            try {
                // Converts thumb progress to a player position; e.g. progress 500 of max 1000 with
                // duration 120000 gives 60000. If this throws, position keeps its last value.
                position = (int) ((long) progress * videoView.getDuration() / seek.getMax());
                showPosition(position);
            } catch (Exception e) {
                if (MyLogger.isDebug) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seek) {
            userSeeking = true;
        }

        @Override
        @SensorsDataInstrumented
        public void onStopTrackingTouch(SeekBar seek) {
            userSeeking = false;
            // The seek happens once, on release, rather than on every progress change during the
            // drag.
            currentPosition = position;
            videoView.seekTo(currentPosition);
            showPosition(currentPosition);
            SensorsDataAutoTrackHelper.trackViewOnClick(seek);
        }
    };

    /**
     * Pause, stop and destroy all tear playback down fully; nothing here resumes it, so playVideo
     * has to be called again.
     */
    public void onPause() {
        stopPlayback();
    }

    public void onStop() {
        stopPlayback();
    }

    public void onDestroy() {
        stopPlayback();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The listener exists only if enableOrientationListener was called.
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only swaps the full-screen icon; it does not change the orientation.
     */
    public void setOrientation(boolean isFullScreen) {
        if (isFullScreen) {
            fullScreenButton.setImageResource(R.drawable.sliderbar_restorescreen_selector);
        } else {
            fullScreenButton.setImageResource(R.drawable.sliderbar_fullscreen_selector);
        }
    }

    public boolean isVideoPlaying(){
        return videoView.isPlaying();
    }

    private OrientationEventListener orientationListener;

    public void enableOrientationListener() {
        orientationListener = new OrientationEventListener(getContext()) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation == ORIENTATION_UNKNOWN) return;
                int newOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
                // Sensor angles map to quadrants around 0, 90, 180 and 270 degrees, e.g. 90 gives
                // REVERSE_LANDSCAPE and 270 gives LANDSCAPE; exactly 45, 135, 225 or 315 match no
                // branch and stay UNSPECIFIED (-1).
                if (orientation > 315 || orientation < 45) {
                    newOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                } else if (orientation > 45 && orientation < 135) {
                    newOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                } else if (orientation > 135 && orientation < 225) {
                    newOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                } else if (orientation > 225 && orientation < 315) {
                    newOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                }
                // UNSPECIFIED is -1, so this drops the boundary angles; rotation also follows the
                // sensor only while the video is playing.
                if (newOrientation > ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                    if (isVideoPlaying()) {
                        setScreenOrientation(newOrientation, true);
                    }
                }

            }
        };
        orientationListener.enable();
    }

    /**
     * Returns true when it requested portrait from landscape, so the caller knows it acted; in
     * portrait it does nothing and returns false.
     */
    public boolean exitFullScreen(){
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            fullScreenRequested = true;
            setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, false);
            return true;
        }
        return false;
    }


    private void setScreenOrientation(int newOrientation, boolean fromListener) {
        if (fromListener) {
            // After a manual request, sensor readings are dropped until one maps to the same
            // constant as the current display rotation (e.g. both LANDSCAPE); that reading clears
            // the flag but is itself still dropped, and the next one is applied.
            if (fullScreenRequested) {
                if (newOrientation == getScreenOrientation()) {
                    fullScreenRequested = false;
                }
                return;
            }
        }
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            // A negative value means toggle: portrait configuration requests landscape, anything
            // else requests portrait.
            if (newOrientation < 0) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            } else {
                activity.setRequestedOrientation(newOrientation);
            }
        }
    }

    public View getFullScreenBtn(){
        return fullScreenButton;
    }

    /**
     * Shared state read and written by the handlers above; userSeeking is set by the seek bar
     * listener and read by updateProgress.
     */
    boolean barsHidden = true;
    /**
     * Starts true, so initHandler shows the pause icon before any playback.
     */
    private boolean playing = true;
    public boolean userSeeking = false;

    private void reserved() {
    }
}
