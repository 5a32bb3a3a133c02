/*
 * Shows a voice-recording panel in a bottom dialog and plays back the finished recording, with an
 * elapsed/total timer shown in timeView. The recorder view's callbacks move the controller into
 * Ready or Init. play() starts the shared VoicePlayer and a one-second CountDownTimer. The timer's
 * ticks are posted through a Handler, which updates timeView and counts elapsedSeconds only while
 * Playing. setState copies the file path and length on Ready, stops the timer on PlayFinish and
 * reports each accepted change to the VoiceStateListener. show() builds recorderView, so it has to
 * run before a recording can become Ready.
 */
package com.lorrorex.courser.coffee.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.coffee.interaction.VoicePlayer;
import com.lorrorex.courser.coffee.view.widget.voiceview.VoiceRecorderView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;

/**
 * 语音消息控制器
 */

public class VoiceMessageController {
    /**
     * Bundle key under which the timer stores its command; the handler switches on the int found
     * here.
     */
    private static final String COMMAND_KEY = "cmd";
    /**
     * TICK_COMMAND is sent on each one-second tick, FINISH_COMMAND once the 300-second countdown
     * runs out.
     */
    private static final int TICK_COMMAND = 1;
    private static final int FINISH_COMMAND = 2;
    /**
     * 录音面板
     */
    private VoiceRecorderView recorderView;
    /**
     * 对话框
     */
    private Dialog dialog;
    /**
     * 录音文件地址
     */
    private String recordFilePath;
    /**
     * 秒计时器
     */
    private CountDownTimer countDownTimer;
    /**
     * 已播放时长（单位：秒）
     */
    private int elapsedSeconds;
    /**
     * 总时长（单位：秒）
     */
    private int durationSeconds = 0;

    /**
     * 控制器状态
     */
    private PlayState state = PlayState.Init;
    /**
     * 录音面板监听
     */
    private VoiceRecorderView.VoiceRecorderListener recorderListener = new VoiceRecorderView.VoiceRecorderListener() {
        @Override
        public void onRecordPlayed(String recordFile) {
            VoiceMessageController.this.setState(PlayState.Ready);
            if (listener != null) {
                listener.onRecordReady(recordFile);
            }
        }

        @Override
        public void onRecordDeleted(String recordFile) {
            VoiceMessageController.this.setState(PlayState.Init);
            if (listener != null) {
                listener.onRecordCleared(recordFile);
            }
        }

        @Override
        public void onRecordConfirmed() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    };
    /**
     * 录音播放监听
     */
    VoicePlayer.VoicePlayerListener playerListener = new VoicePlayer.VoicePlayerListener() {
        @Override
        public void onCompleted() {
            VoiceMessageController.this.setState(PlayState.PlayFinish);
        }

        @Override
        public void onError(int i) {
            ToastManager.getInstance().showToastCenter(context, "播放录音出错！", ToastManager.TOAST_TYPE.ERROR);
            VoiceMessageController.this.setState(PlayState.PlayFinish);
        }
    };
    /**
     * 处理倒计时事件的handler
     */
    private Handler handler = new Handler() {
        // Built with the no-argument Handler constructor, so it runs on the looper of the thread
        // that creates the controller. A tick shows the current elapsedSeconds before adding one,
        // so the first tick after play() shows zero against durationSeconds. Ticks that arrive
        // after a pause or finish are ignored.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //处理计时到当前秒的事件（更新UI)
            switch (msg.getData().getInt(COMMAND_KEY)) {
                case TICK_COMMAND:
                    if (state == PlayState.Playing) {
                        timeView.setText(DateTimeUtils.formatSeconds(elapsedSeconds) + "/" + DateTimeUtils.formatSeconds(durationSeconds));
                        elapsedSeconds++;
                    }
                    break;
                case FINISH_COMMAND:
                    //终止
                    if (state == PlayState.Playing) {
                        pause();
                    }
                    break;
            }
        }
    };
    /**
     * 状态监听
     */
    private VoiceStateListener listener;
    /**
     * 上下文
     */
    private Context context;
    /**
     * 显示时间
     */
    private TextView timeView;

    /**
     * Only stores the context, used for the dialog and toasts, and the label; the panel and dialog
     * are built later by show().
     */
    public VoiceMessageController(Context context, TextView timeView) {
        this.context = context;
        this.timeView = timeView;
    }

    /**
     * Sets state directly instead of through setState, so the listener is not notified and a
     * running timer is not cancelled.
     */
    public void reset() {
        if (recorderView != null) {
            recorderView.reset();
        }
        this.recordFilePath = "";
        this.durationSeconds = 0;
        this.elapsedSeconds = 0;
        this.state = PlayState.Init;
    }

    /**
     * Builds the recorder view and dialog on the first call and reuses both on later calls, so the
     * recorder listener and the click handler are attached only once.
     */
    public void show() {
        if (recorderView == null) {
            recorderView = new VoiceRecorderView(context);
            recorderView.setVoiceRecorderViewListener(recorderListener);
        }

        if (dialog == null) {
            dialog = new Dialog(context, R.style.DataSheet);
            // Tapping the panel's top area closes the dialog, in the same way as a touch outside
            // it.
            View backView = recorderView.findViewById(R.id.top_area);
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            // The window is anchored to the bottom with its decor padding removed; the later
            // FILL_PARENT width is the one applied.
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            lp.y = -1000;

            lp.gravity = Gravity.BOTTOM;
            lp.width = 80;
            window.getDecorView().setPadding(0, 0, 0, 0);
            lp.width = WindowManager.LayoutParams.FILL_PARENT;
            window.setAttributes(lp);
            dialog.onWindowAttributesChanged(lp);
            dialog.setContentView(recorderView);
            dialog.setCanceledOnTouchOutside(true);
        }
        dialog.show();
    }

    private void setState(PlayState state) {
        // A repeated state is dropped, except Init, which is always re-applied and re-notified.
        if (state != PlayState.Init && this.state == state) {
            return;
        }
        if (state == PlayState.Ready) {
            // Ready pulls the recording's path and length from the recorder view, so recorderView
            // must exist here.
            this.recordFilePath = recorderView.getVoiceRecordFilePath();
            this.durationSeconds = (int) recorderView.getVoiceRecordLength();
        }

        if (state == PlayState.PlayFinish) {
            //清空计时器
            stopTimer();
        }

        this.state = state;
        notifyState();
    }

    /**
     * Reports the new state with the current elapsed and total seconds; nothing is sent when no
     * listener is set.
     */
    private void notifyState() {
        if (listener != null) {
            listener.onStateChanged(this.state, this.elapsedSeconds, this.durationSeconds);
        }
    }

    /**
     * 播放录音
     */
    public void play() {
        // Plays only when the file exists and the shared player is idle. A second call during
        // playback does nothing, and elapsedSeconds restarts at zero on each new play.
        if (new File(this.recordFilePath).exists() && !VoicePlayer.getInstance().isPlaying()) {
            this.elapsedSeconds = 0;
            VoicePlayer.getInstance().setListener(playerListener);
            VoicePlayer.getInstance().play(this.recordFilePath);
            startTimer();
            this.setState(PlayState.Playing);
        }
    }

    /**
     * 暂停
     */
    private void pause() {
        // Does nothing if the player has already stopped; otherwise the timer is cancelled first
        // so no tick is counted after the stop.
        if (VoicePlayer.getInstance().isPlaying()) {
            //清空计时器
            stopTimer();

            VoicePlayer.getInstance().stop();
            this.setState(PlayState.PlayPause);
        }
    }

    private void startTimer() {
        // Cancels any earlier countdown so only one timer feeds the handler.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // 300000 ms total with a 1000 ms interval gives about 300 ticks, so playback timing is
        // capped at five minutes.
        countDownTimer = new CountDownTimer(300000, 1000) {
            @Override
            public void onTick(long l) {
                //每过1秒的计时, 更新界面计时
                Message message = new Message();
                Bundle data = new Bundle();
                data.putInt(COMMAND_KEY, TICK_COMMAND);
                message.setData(data);
                handler.sendMessage(message);
            }

            @Override
            public void onFinish() {
                //倒计时结束了
                Message message = new Message();
                Bundle data = new Bundle();
                data.putInt(COMMAND_KEY, FINISH_COMMAND);
                message.setData(data);
                handler.sendMessage(message);
            }
        };
        //开始计时
        countDownTimer.start();
    }

    private void stopTimer() {
        // Safe to call repeatedly; the field is cleared so startTimer and later calls see no
        // timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void setListener(VoiceStateListener listener) {
        this.listener = listener;
    }

    public String getRecordFilePath() {
        return this.recordFilePath;
    }

    /**
     * Whole seconds taken at Ready; it is 0 again after reset().
     */
    public int getRecordLength() {
        return this.durationSeconds;
    }

    /**
     * Receives state changes with the elapsed and total seconds, plus the recorder panel's ready
     * and cleared events.
     */
    public interface VoiceStateListener {
        void onStateChanged(PlayState state, int elapsedSeconds, int durationSeconds);

        void onRecordReady(String recordFile);

        void onRecordCleared(String recordFile);

        void onCancel();
    }

    /**
     * Init has no recording, Ready has one, and the other three values follow playback.
     */
    public enum PlayState {
        Init, Ready, Playing, PlayPause, PlayFinish
    }


}
