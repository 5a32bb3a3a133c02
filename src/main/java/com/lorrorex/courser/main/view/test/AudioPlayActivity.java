/*
 * Plays one audio file whose path and optional title arrive as intent extras, using an AudioPlayer
 * that calls back through the PlayerListener methods. onCreate builds the views, then prepares the
 * player and marks the state idle. The play button flips playState and the button image, then
 * starts or interrupts the player according to the new state. Progress callbacks update the time
 * text and the seek bar; dragging the bar turns player progress off, and releasing it turns
 * progress back on and seeks. playState is shared by the click handler, onPaused and the two state
 * helpers, and onDestroy releases the player.
 */
package com.lorrorex.courser.main.view.test;

import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.sound.AudioPlayer;
import com.lorrorex.courser.player.util.PlayerFormats;
import com.lorrorex.courser.player.view.PlayerSeekBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 音频播放页面
 */
public class AudioPlayActivity extends BaseActivity implements View.OnClickListener, AudioPlayer
        .PlayerListener {
    /**
     * Only equality with STATE_IDLE is ever tested, so any other value of playState counts as
     * playing.
     */
    public static final int STATE_PLAYING = 0X1100;
    public static final int STATE_IDLE = 0X1000;

    public static final String EXTRA_FILE_PATH = "file_path";
    public static final String EXTRA_FILE_NAME = "file_name";

    private static final String TAG = "AudioPlayActivity";

    private static final String DEFAULT_TIME_TEXT = "00:00";
    /**
     * Shown when the duration is zero or negative, giving "00:00 / 00:00".
     */
    private static final String EMPTY_TIME_TEXT = DEFAULT_TIME_TEXT + " / " + DEFAULT_TIME_TEXT;
    private static final String TIME_FORMAT = "%s / %s";

    /* 文件路径 */
    private String filePath;
    private String fileName;
    /* 播放状态 */
    private int playState;
    /* 音频时长 */
    private int duration;
    /* 播放器 */
    AudioPlayer soundPlayer;

    /* 播放按钮 */
    ImageButton playButton;
    /* 播放进度 */
    TextView currentTimeView;
    /* 音频标题 */
    TextView titleView;
    /* 关闭按钮 */
    ImageView closeView;
    /* 进度条 */
    PlayerSeekBar seekBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audioplay);

        // The path is parsed as a Uri in startPlayback. The name sets the title only when it is
        // not empty.
        filePath = getIntent().getStringExtra(EXTRA_FILE_PATH);
        fileName = getIntent().getStringExtra(EXTRA_FILE_NAME);
        soundPlayer = new AudioPlayer(this);
        initViews();
        // Must come after initViews, because startPlayback calls setPlayState, which sets
        // playButton's background.
        startPlayback();
    }

    private void initViews() {
        playButton = (ImageButton) findViewById(R.id.ib_audio_play_normal);
        playButton.setOnClickListener(this);

        currentTimeView = (TextView) findViewById(R.id.tv_time);
        titleView = (TextView) findViewById(R.id.VideoNameTV);
        closeView = (ImageView) findViewById(R.id.closeIV);
        if (!StringUtils.isEmpty(fileName)) {
            titleView.setText(fileName);
        }
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        seekBar = (PlayerSeekBar) findViewById(R.id.sb_audio);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Holds the last reported progress so that onStopTrackingTouch can seek to where the
            // drag ended.
            int lastProgress;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                MyLogger.d(TAG, "" + progress);
                lastProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                MyLogger.d(TAG, "startTrackingTouch");
                // Turned off on touch and turned back on in onStopTrackingTouch, so the pair
                // brackets the whole drag.
                soundPlayer.disableProgress();
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                MyLogger.d(TAG, "stopTrackingTouch");
                soundPlayer.enableProgress();
                // Converts bar progress into a player position. With a bar max of 1000, progress
                // 250 and a duration of 200000, it seeks to 0.25 × 200000 = 50000 in the player's
                // duration units.
                soundPlayer.seekTo((int) (lastProgress / (float) seekBar.getMax() * soundPlayer.getDuration()));
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
    }

    private void startPlayback() {
        if (soundPlayer != null) {
            soundPlayer.setSourceUri(Uri.parse(filePath));
            soundPlayer.setMode(1);
            soundPlayer.setListener(this);
            soundPlayer.prepare();
            // The player is prepared but not started, so the button shows the play image.
            setPlayState(STATE_IDLE);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.ib_audio_play_normal) {
            // The state is toggled first, so the branch tests the new state: going from playing to
            // idle interrupts the player, and going from idle to playing starts it.
            togglePlayState();
            if (playState == STATE_IDLE) {
                soundPlayer.handleInterruption();
            } else {
                soundPlayer.start();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //播放结束
    @Override
    public void onCompleted(AudioPlayer player, int sessionId) {
    }

    @Override
    public void onPaused(AudioPlayer player, int sessionId) {
        // Sets the state to playing before toggling, so whatever the state was, the toggle always
        // ends at idle with the play image.
        playState = STATE_PLAYING;
        togglePlayState();
    }

    @Override
    public void onPrepared2(AudioPlayer player, int sessionId) {
        // Reads the duration from the player once preparation is done; the time text starts at
        // 00:00 against that total.
        duration = soundPlayer.getDuration();
        currentTimeView.setText(String.format(TIME_FORMAT, DEFAULT_TIME_TEXT, PlayerFormats.formatDuration(duration)));
    }

    @Override
    public void onProgress(AudioPlayer player, int current, int duration, int sessionId) {
        MyLogger.d(TAG, "current: " + " " + current + "    duration:  " + " " + duration + "  time:    " + SystemClock
                .currentThreadTimeMillis());
        try {
            if (duration == 0) {
                currentTimeView.setText(EMPTY_TIME_TEXT);
            } else if (duration > 0) {
                // 更新进度条进度
                int seekProgress = (int) ((current / (float) duration) * seekBar.getMax());
                seekBar.setProgress(seekProgress);
                currentTimeView.setText(String.format(TIME_FORMAT, PlayerFormats.formatDuration(current), PlayerFormats
                        .formatDuration(duration)));
            } else {
                currentTimeView.setText(EMPTY_TIME_TEXT);
            }
        } catch (Exception e) {
            // Any exception from the view updates is printed, and the callback returns without
            // rethrowing.
            e.printStackTrace();
        }
    }

    //发生错误
    @Override
    public void onError2(AudioPlayer player, Exception e, int sessionId) {
    }

    //装载回调
    @Override
    public void onPreparing(AudioPlayer player, int sessionId) {
    }

    //开始播放回调
    @Override
    public void onStarted(AudioPlayer player, int sessionId) {
    }

    /* 缓存进度信息 */
    @Override
    public void onBuffering(int bufferProgress, int sessionId) {
    }

    /**
     * Sets the state directly and picks the matching image. togglePlayState, by contrast, flips
     * the state from its current value.
     */
    private void setPlayState(int state) {
        playState = state;
        if (playState == STATE_IDLE) {
            playButton.setBackgroundResource(R.drawable.sliderbar_play_btn_selector);
        } else {
            playButton.setBackgroundResource(R.drawable.sliderbar_pause_btn_selector);
        }
    }

    /**
     * 播放按钮样式切换
     */
    private void togglePlayState() {
        if (playState == STATE_IDLE) {
            playButton.setBackgroundResource(R.drawable.sliderbar_pause_btn_selector);
            playState = STATE_PLAYING;
        } else {
            playButton.setBackgroundResource(R.drawable.sliderbar_play_btn_selector);
            playState = STATE_IDLE;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // releasePlayer checks for null and clears the field afterwards, so calling it a second
        // time does nothing.
        releasePlayer();
    }

    private void releasePlayer() {
        if (soundPlayer != null) {
            soundPlayer.release();
            soundPlayer = null;
        }
    }
}
