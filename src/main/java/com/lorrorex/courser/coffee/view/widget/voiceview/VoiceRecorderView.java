/*
 * Implements a press-and-hold voice recorder with playback, delete and confirm controls, driven by
 * a RecordState machine. Pressing the record control starts AudioRecorderHelper and releasing it
 * stops recording; a recording longer than one second moves to RecordFinish, from which
 * VoicePlayer can play, pause and finish it. A CountDownTimer posts progress commands to a handler
 * every 200 ms, and the handler updates the recording time, the last-ten-seconds countdown and the
 * playback progress. Every state change goes through setState, which redraws all controls in
 * refreshUi, and EventBus voice-level events animate the level view while recording.
 */
package com.lorrorex.courser.coffee.view.widget.voiceview;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.base.util.DeviceUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.base.view.dialog.CustomDialog;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.AppUtils;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.coffee.interaction.CoffeeUtils;
import com.lorrorex.courser.coffee.interaction.VoicePlayer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VoiceRecorderView extends RelativeLayout implements View.OnClickListener {

    private static final String KEY_CMD = "cmd";
    private static final int CMD_PROGRESS = 1;
    private static final int CMD_FINISH = 2;
    /**
     * Both recording and playback progress are sampled at this interval.
     */
    private static final int TICK_INTERVAL_MS = 200;

    private VoiceRecorderListener listener;
    private RecordState state = RecordState.Init;

    private CountDownTimer progressTimer;

    private TextView timeText;

    private View recordFuncView;
    private View playFuncView;
    private View stopFuncView;

    private AudioProgressView progressView;

    private Button deleteButton;
    private Button finishButton;
    private View buttonLayout;

    private VoiceSimulateView simulateView;

    private View remainTimeContainer;
    private TextView remainTimeText;

    private long recordedMillis;    // 录制的时间毫秒
    private long playedMillis;      // 已经播放的时间毫秒
    private String filePath;        // 录制文件路径

    /**
     * Recording limit in seconds; initViews raises it to 300 for logged-in users whom CoffeeUtils
     * reports as special.
     */
    private int maxSeconds = 60;

    /**
     * 录音状态
     * Init：初始状态 Recording：录音中 RecordFinish：录音结束 Playing：播放中 PlayPause:暂停播放 PlayFinish：播放结束
     */
    public enum RecordState {
        Init, Recording, RecordFinish, Playing, PlayPause, PlayFinish
    }

    public interface VoiceRecorderListener {
        void onRecordConfirmed();

        void onRecordPlayed(String recordFilePath);

        void onRecordDeleted(String recordFilePath);
    }

    /**
     * Each constructor inflates and binds the child views before calling refreshUi, which
     * dereferences them. The touch listener and handler are field initializers and are already set
     * by then.
     */
    public VoiceRecorderView(Context context) {
        super(context);
        initViews();
        refreshUi();
    }

    public VoiceRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        refreshUi();
    }

    public VoiceRecorderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
        refreshUi();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setVoiceRecorderViewListener(VoiceRecorderListener listener) {
        this.listener = listener;
    }

    /**
     * 设置录音状态，and refresh ui.
     */
    public void setState(RecordState state) {
        // Setting the same state again is ignored, so refreshUi runs only on a real transition.
        if (state == this.state) {
            return;
        }

        this.state = state;
        refreshUi();
    }

    public RecordState getState() {
        return this.state;
    }

    private void refreshUi() {
        // Every control is first reset to its default hidden or disabled look, then the switch
        // turns on only what the current state needs, so nothing from an earlier state lingers.
        recordFuncView.setVisibility(INVISIBLE);
        playFuncView.setVisibility(INVISIBLE);
        stopFuncView.setVisibility(INVISIBLE);

        deleteButton.setClickable(false);
        deleteButton.setTextColor(0xFF808080);
        finishButton.setText("取消");

        progressView.setVisibility(INVISIBLE);

        timeText.setText("");
        timeText.setVisibility(VISIBLE);

        if (state == RecordState.Recording) {
            buttonLayout.setVisibility(INVISIBLE);
        } else {
            buttonLayout.setVisibility(VISIBLE);
        }

        switch (state) {
            case Init:
                recordFuncView.setVisibility(VISIBLE);
                timeText.setText("按住录音");
                break;
            case Recording:
                recordFuncView.setVisibility(VISIBLE);
                timeText.setVisibility(INVISIBLE);
                break;
            case RecordFinish:
            case PlayFinish:
                playFuncView.setVisibility(VISIBLE);
                deleteButton.setClickable(true);
                deleteButton.setTextColor(getResources().getColor(R.color.cl_0099ff));
                finishButton.setText("完成");
                timeText.setText(DateTimeUtils.formatSeconds(msToSeconds(recordedMillis)));
                break;
            case Playing:
                stopFuncView.setVisibility(VISIBLE);
                progressView.setVisibility(VISIBLE);
                // startPlayback zeroes playedMillis before setting this state, so the arc starts
                // empty.
                progressView.setProgress(playedMillis * 1.0f / recordedMillis);
                deleteButton.setClickable(true);
                deleteButton.setTextColor(getResources().getColor(R.color.cl_ff0099ff));
                finishButton.setText("完成");
                timeText.setText(DateTimeUtils.formatSeconds(msToSeconds(playedMillis)));
                break;
            case PlayPause:
                playFuncView.setVisibility(VISIBLE);
                deleteButton.setClickable(true);
                deleteButton.setTextColor(getResources().getColor(R.color.cl_ff0099ff));
                finishButton.setText("完成");
                timeText.setText(DateTimeUtils.formatSeconds(msToSeconds(recordedMillis)));
                break;
            default:
                break;
        }
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_shared_voicerecorderview, this);

        recordFuncView = findViewById(R.id.voice_record_func_view);
        recordFuncView.setOnClickListener(this);

        playFuncView = findViewById(R.id.voice_play_func_view);
        playFuncView.setOnClickListener(this);

        stopFuncView = findViewById(R.id.voice_stop_func_view);
        stopFuncView.setOnClickListener(this);

        deleteButton = (Button) findViewById(R.id.btDelete);
        finishButton = (Button) findViewById(R.id.btFinish);
        buttonLayout = findViewById(R.id.buttonLayout);

        deleteButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);

        timeText = (TextView) findViewById(R.id.voice_record_tip_text);

        recordFuncView.setOnTouchListener(touchListener);
        progressView = (AudioProgressView) findViewById(R.id.voice_play_progress);

        simulateView = (VoiceSimulateView) findViewById(R.id.voice_simulate);

        remainTimeContainer = findViewById(R.id.record_remain_time_container);
        remainTimeText = (TextView) findViewById(R.id.record_remain_time);
        // 录音最长时间设置
        maxSeconds = 60;
        if (CoffeeUtils.isLoggedIn(getContext()) && CoffeeUtils.isSpecialUser(getContext())) {
            maxSeconds = 5 * 60;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.voice_play_func_view:
                startPlayback();
                break;
            case R.id.voice_stop_func_view:
                pausePlayback();
                break;
            case R.id.btDelete:
                confirmDelete();
                break;
            // The button shows either the cancel or the done label, and both lead to the same
            // confirm callback.
            case R.id.btFinish:
                listener.onRecordConfirmed();
                break;
            default:
                break;
        }
        // Reports the click to the Sensors Data analytics SDK after it has been handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 开始播放
     */
    private void startPlayback() {
        // Progress restarts from zero. The listener is set on the shared VoicePlayer instance
        // before playback so that completion and errors come back to this view.
        playedMillis = 0;
        VoicePlayer.getInstance().setListener(playerListener);
        VoicePlayer.getInstance().play(filePath);
        startProgressTimer();
        setState(RecordState.Playing);
    }

    /**
     * 暂停播放
     */
    private void pausePlayback() {
        cancelProgressTimer();
        VoicePlayer.getInstance().stop();
        setState(RecordState.PlayPause);
    }

    /**
     * 确定删除
     */
    private void confirmDelete() {
        // 停止正在播放的录音
        if (VoicePlayer.getInstance().isPlaying()) {
            cancelProgressTimer();
            VoicePlayer.getInstance().stop();
        }
        // Any playback is stopped first, and the view shows the paused look while the dialog is
        // open, even when it came from RecordFinish. Choosing cancel leaves it in that state.
        setState(RecordState.PlayPause);
        CustomDialog customDialog = DialogFactory.showThreeLineDialog(getContext(), "确定删除语音内容？", "取消", "确定", new CustomDialog.CustomDialogListener() {
            @Override
            public void onCustomDialogClick(CustomDialog.ButtonSide side) {
                switch (side) {
                    case RIGHT:
                        // The path is captured before deleteRecordFile sets filePath to null, so
                        // the listener still learns which file was removed.
                        String deletedPath = filePath;
                        deleteRecordFile();
                        setState(RecordState.Init);
                        if (listener != null) {
                            listener.onRecordDeleted(deletedPath);
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        // The dialog can be closed only through its buttons.
        customDialog.setCancelable(false);
        customDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Deletes any recorded file and returns the controls to the initial look.
     */
    public void reset() {
        deleteRecordFile();
        setState(RecordState.Init);
    }

    /*
     * 开始录音
     */
    private boolean startRecording() {
        // Recording needs external storage; without it a toast is shown and the state stays
        // unchanged.
        if (!DeviceUtils.isExitsSdcard()) {
            ToastManager.getInstance().showToastCenter(getContext(), "发送语音需要sdCard支持！", ToastManager.TOAST_TYPE.ERROR);
            return false;
        }
        try {
            recordedMillis = 0;
            // Each attempt creates a fresh file path, and recordedMillis is cleared so the timer
            // reads the new recording's time.
            filePath = AppUtils.createAmrFilePath(getContext());
            AudioRecorderHelper.getInstance().start(filePath);
            simulateView.setVisibility(VISIBLE);
            startProgressTimer();
            setState(RecordState.Recording);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the recorder is stopped and the view returns to Init with the level view
            // hidden.
            AudioRecorderHelper.getInstance().stop();
            ToastManager.getInstance().showToastCenter(getContext(), "录音失败，请重试！", ToastManager.TOAST_TYPE.ERROR);
            setState(RecordState.Init);
            simulateView.setVisibility(View.INVISIBLE);
        }
        return false;
    }

    /*
     * 停止录音
     */
    private void stopRecording() {
        // Guards against a second stop for the same recording.
        if (AudioRecorderHelper.getInstance().isStopped()) {
            return;
        }
        cancelProgressTimer();
        // The returned duration in ms selects the outcome. A value of 2500 keeps the file and
        // moves to RecordFinish. A value of 0 is reported as a missing permission. Any other value
        // up to 1000, such as 800, is too short. In the last two cases the file is deleted and the
        // view returns to Init.
        long micTime = AudioRecorderHelper.getInstance().stop();
        if (micTime > 1000) // 录音超过1秒算有效
        {
            recordedMillis = micTime;
            setState(RecordState.RecordFinish);

            // The listener receives the path of the finished recording here.
            if (listener != null) {
                listener.onRecordPlayed(filePath);
            }
        } else if (micTime == 0) {
            ToastManager.getInstance().showToastCenter(getContext(), "无录音权限！", ToastManager.TOAST_TYPE.ERROR);
            setState(RecordState.Init);
            deleteRecordFile();

        } else {
            ToastManager.getInstance().showToastCenter(getContext(), "录音时间太短", ToastManager.TOAST_TYPE.ERROR);
            setState(RecordState.Init);
            deleteRecordFile();
        }
        remainTimeContainer.setVisibility(INVISIBLE);
        simulateView.setVisibility(View.INVISIBLE);
    }

    /**
     * Removes the file if it exists and always clears filePath, so hasRecordFile and
     * getVoiceRecordFilePath then report no recording.
     */
    private void deleteRecordFile() {
        if (filePath != null && !filePath.equals("")) {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        }

        filePath = null;
    }

    /**
     * 获取录音文件路径
     */
    public String getVoiceRecordFilePath() {
        return filePath;
    }

    /**
     * 返回语音录制时长（单位：s）
     */
    public float getVoiceRecordLength() {
        return msToSeconds(recordedMillis);
    }

    /**
     * 判断语音录制的文件是否存在
     */
    public boolean hasRecordFile() {
        // Checks the disk as well as the path, so a file removed elsewhere reports false.
        return filePath != null && !filePath.equals("") && (new File(filePath)).exists();
    }

    private void startProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }

        // The timer runs five seconds past the limit: with the 60 s default it lasts 65000 ms,
        // about 325 ticks. The handler's own limit check therefore normally stops recording first,
        // and onFinish acts only as a backstop.
        progressTimer = new CountDownTimer((maxSeconds + 5) * 1000, TICK_INTERVAL_MS) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks only post a command; all state reads and UI changes happen in
                // handleMessage.
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putInt(KEY_CMD, CMD_PROGRESS);
                msg.setData(data);
                handler.sendMessage(msg);
            }

            @Override
            public void onFinish() {
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putInt(KEY_CMD, CMD_FINISH);
                msg.setData(data);
                handler.sendMessage(msg);
            }
        };
        progressTimer.start();
    }

    private void cancelProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    /**
     * Created with the thread of the code that builds the view, so its messages are handled on
     * that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Bundle data = msg.getData();
            int cmd = data.getInt(KEY_CMD);
            switch (cmd) {
                case CMD_PROGRESS:
                    if (state == RecordState.Recording) {
                        recordedMillis = AudioRecorderHelper.getInstance().getElapsedTime();
                        // Stops at the limit; otherwise the remaining whole seconds are shown once
                        // ten or fewer are left. With maxSeconds at 60 and 50500 ms recorded, 60 -
                        // 50 = 10, so the countdown appears and shows 10.
                        if (recordedMillis >= maxSeconds * 1000) {
                            stopRecording();
                            remainTimeContainer.setVisibility(INVISIBLE);
                        } else if (maxSeconds - recordedMillis / 1000 <= 10) {
                            remainTimeContainer.setVisibility(VISIBLE);
                            remainTimeText.setText(DateTimeUtils.formatSeconds(maxSeconds - (int) recordedMillis / 1000));
                        } else {
                            remainTimeContainer.setVisibility(INVISIBLE);
                        }
                    } else if (state == RecordState.Playing) {
                        playedMillis = VoicePlayer.getInstance().getElapsedTime();

                        // Clamped so that the time text never exceeds the recording length and the
                        // arc is at most full.
                        if (playedMillis > recordedMillis) {
                            playedMillis = recordedMillis;
                        }

                        timeText.setText(DateTimeUtils.formatSeconds(msToSeconds(playedMillis)));
                        progressView.setProgress(1.0f * playedMillis / recordedMillis);
                    }
                    break;
                case CMD_FINISH:
                    // If the timer ends while recording is still running, recording is forced to
                    // stop.
                    if (state == RecordState.Recording) {
                        stopRecording();
                    }
                    break;
            }
        }
    };

    View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A press starts recording only from Init, so pressing again after a recording
                    // does nothing until that recording is deleted or reset.
                    if (state == RecordState.Init) {
                        startRecording();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Lifting or cancelling the gesture ends recording, unless the limit check has
                    // already done so.
                    if (state == RecordState.Recording) {
                        stopRecording();
                    }
                    break;
                default:
                    break;
            }

            // Returning false lets the view's own touch handling run too. The click listener set
            // on this view keeps it clickable, so it goes on receiving the rest of the gesture.
            return false;
        }
    };

    VoicePlayer.VoicePlayerListener playerListener = new VoicePlayer.VoicePlayerListener() {

        // On error or completion, playback ends in PlayFinish, which shows the play control and
        // the full length again, and the progress timer is cancelled.
        @Override
        public void onError(int reason) {
            ToastManager.getInstance().showToastCenter(getContext(), "播放录音出错！", ToastManager.TOAST_TYPE.ERROR);
            setState(RecordState.PlayFinish);
            cancelProgressTimer();
        }

        @Override
        public void onCompleted() {
            setState(RecordState.PlayFinish);
            cancelProgressTimer();
        }
    };

    private int msToSeconds(long ms) {
        // The cast applies before the division, and the result is truncated: 2999 ms gives 2.
        return (int) ms / 1000;
    }

    @Subscribe
    public void onEvent(VoiceLevelEvent voiceLevel) {
        if (voiceLevel == null) {
            return;
        }
        if (state == RecordState.Recording) {
            // Scales the decibel value by 5/35 for the level view, so 70 becomes 10; events
            // outside Recording are ignored.
            simulateView.setVoiceLevle(voiceLevel.decibel * 5 / 35);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // Registration is tied to window attachment and undone on detach, so events reach this
        // view only while it is attached.
        EventBus.getDefault().register(this);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }
}
