/*
 * Bottom-anchored dialog for a hold-to-record voice note that the user can then replay, delete or
 * submit. A long press on the operator button starts a three-layer ripple animation, hides the
 * controls and calls onRecordStart; lifting the finger stops the recorder and shows the duration
 * with the delete and complete buttons, while a cancelled touch discards the recording. The
 * recorder comes from outside through setRecorder, after which the same button toggles playback
 * through the shared VoicePlayer singleton. During playback a one-second CountDownTimer posts
 * messages that TimeHandler turns into elapsed-time text. Views and handlers exist only after
 * onCreate; release stops the timer, clears and drops both handlers, and stops and detaches the
 * player.
 */
package com.lorrorex.courser.common.view.customedialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrorex.base.util.ClickUtils;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.base.view.dialog.CustomDialog;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.record.AudioRecorder2;
import com.lorrorex.courser.coffee.interaction.VoicePlayer;
import com.lorrorex.courser.player.util.PlayerFormats;

import java.lang.ref.WeakReference;

public class VoiceRecordDialog extends Dialog {
    private static final String TAG = "com.lorrorex.courser.common.view.customedialog.e";
    /**
     * Stagger between the ripple layers: wave2 starts 600 ms after wave1, and wave3 starts at 1200
     * ms.
     */
    private static final int ANIM_DELAY_MS = 600;
    private ImageView wave1;
    private ImageView wave2;
    private ImageView wave3;
    /**
     * Three separate animation instances, so each ripple layer runs with its own start time.
     */
    private AnimationSet wave1Anim;
    private AnimationSet wave2Anim;
    private AnimationSet wave3Anim;

    private LinearLayout timeLayout;
    private TextView timeText;
    private TextView voiceDescText;
    private ImageButton operatorButton;
    private ImageButton deleteButton;
    private ImageButton completeButton;
    //计时handler
    private static TimeHandler timeHandler;
    //动画handler
    private static WaveHandler waveHandler;
    //计时器
    private CountDownTimer countDownTimer;
    /**
     * Message code that the timer posts on each tick to ask TimeHandler to refresh the label;
     * stopTimer removes pending ones by the same code.
     */
    private final int timerWhat = 291;
    /**
     * Set only through setRecorder. Most paths skip their recorder work when it is null, and the
     * long-press start branch runs only while it is null.
     */
    private AudioRecorder2 recorder;
    //录音中
    private boolean recording = false;

    //播放监听器
    VoicePlayer.VoicePlayerListener playerCallback = new VoicePlayer.VoicePlayerListener() {
        // Playback ended: restore the recorded-state icon and stop ticking. The second stopTimer
        // call returns at once because updatePlayState already cleared the timer.
        @Override
        public void onCompleted() {
            updatePlayState(false);
            stopTimer();
            MyLogger.e(TAG, "播放停止");
        }

        @Override
        public void onError(int errorcode) {
            // Shows an error toast and returns the button to the not-playing state.
            ToastManager.getInstance().showToastCenter(getContext(), "播放录音出错！", ToastManager.TOAST_TYPE.ERROR);
            stopTimer();
            updatePlayState(false);
            MyLogger.e(TAG, "播放录音出错");
        }
    };

    /**
     * Passing null disables playback and completion, and makes the long-press start branch
     * reachable again.
     */
    public void setRecorder(AudioRecorder2 recorder) {
        this.recorder = recorder;
    }

    public VoiceRecordDialog(@NonNull Context context) {
        super(context, R.style.AudioSheet);
    }

    //录音监听器
    private VoiceRecordListener listener;

    public void setListener(VoiceRecordListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Removes the decor padding so the MATCH_PARENT width below reaches both screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // 设置显示位置
        attributes.x = 0;
        attributes.y = -1500;
        // 底部显示
        attributes.gravity = Gravity.BOTTOM;
        // 设置显示宽度
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.horizontalMargin = 0.f;
        // Pushes the edited attributes to the window so position, gravity and width take effect.
        this.onWindowAttributesChanged(attributes);
        setCanceledOnTouchOutside(true);
        // The content must be set before bindViews, because findViewById returns null until then.
        // bindListeners and initHandlers come next because they use the bound views.
        this.setContentView(R.layout.view_custom_voice);
        bindViews();
        bindListeners();
        initHandlers();
    }


    private void bindViews() {
        timeLayout = (LinearLayout) findViewById(R.id.ll_time);
        timeText = (TextView) findViewById(R.id.tv_time);
        voiceDescText = (TextView) findViewById(R.id.tv_voice_desc);
        operatorButton = (ImageButton) findViewById(R.id.ibtn_operator);
        deleteButton = (ImageButton) findViewById(R.id.ibtn_delete);
        completeButton = (ImageButton) findViewById(R.id.ibtn_complete);
        wave1 = (ImageView) findViewById(R.id.iv_wave1);
        wave2 = (ImageView) findViewById(R.id.iv_wave2);
        wave3 = (ImageView) findViewById(R.id.iv_wave3);
        wave1Anim = createWaveAnimation();
        wave2Anim = createWaveAnimation();
        wave3Anim = createWaveAnimation();
    }

    private void bindListeners() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                int id = view.getId();
                // Delete runs only when ClickUtils.preventRepeatedClick allows it, and then only
                // after confirmation; only the RIGHT button goes ahead.
                if (id == deleteButton.getId() && ClickUtils.preventRepeatedClick(id)) {
                    DialogFactory.showUnflaggedDialog(getContext(), "确定删除语音内容？",
                            "取消", "确定", new CustomDialog.CustomDialogListener() {
                                @Override
                                public void onCustomDialogClick(CustomDialog.ButtonSide side) {
                                    switch (side) {
                                        case RIGHT:
                                            // Any playback is stopped before the recording is
                                            // discarded and the view is reset.
                                            if (VoicePlayer.getInstance().isPlaying()) {
                                                VoicePlayer.getInstance().stop();
                                                updatePlayState(false);
                                            }
                                            if (recorder != null) {
                                                recorder.discard();
                                                recorder.setListener(null);
                                            }
                                            if (listener != null) {
                                                listener.onRecordCancel();
                                            }
                                            resetView();
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                } else if (id == R.id.ibtn_operator && ClickUtils.preventRepeatedClick(id)) {
                    //播放录音或取消播放
                    if (recorder != null) {
                        // Toggles playback. Starting registers playerCallback so completion or an
                        // error resets the button, and updatePlayState(true) starts the
                        // elapsed-time timer.
                        if (VoicePlayer.getInstance().isPlaying()) {
                            MyLogger.e(TAG, "播放暂停");
                            VoicePlayer.getInstance().stop();
                            updatePlayState(false);
                        } else {
                            MyLogger.e(TAG, "开始播放");
                            VoicePlayer.getInstance().setListener(playerCallback);
                            VoicePlayer.getInstance().play(recorder.getOutputFilePath());
                            updatePlayState(true);
                        }
                    }
                } else if (id == R.id.ibtn_complete && ClickUtils.preventRepeatedClick(id)) {
                    // Completion needs both a recorder and a listener; it hands over the
                    // recorder's output path.
                    if (recorder != null && listener != null) {
                        listener.onRecordComplete(recorder.getOutputFilePath());
                    }
                }
            }
        };
        // Returning false lets the event continue to the view's own handling, so the long-click
        // and click listeners below still fire.
        operatorButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        // finishRecording checks the recording flag, so the ACTION_UP of an
                        // ordinary tap changes nothing here.
                        finishRecording();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // A cancelled gesture during recording stops and discards the recording
                        // and restores the idle view.
                        if (recording) {
                            MyLogger.e(TAG, "录音取消");
                            recording = false;
                            stopTimer();
                            if (recorder != null) {
                                recorder.stopRecording();
                                recorder.discard();
                                recorder.setListener(null);
                            }
                            if (listener != null) {
                                listener.onRecordCancel();
                            }
                            stopWaveAnimation();
                            resetView();
                        }
                        break;
                }
                return false;
            }
        });
        // Returning true consumes the long press, so releasing afterwards is not also delivered as
        // a click to the playback toggle.
        operatorButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                MyLogger.e(TAG, "onLongClick");
                //开始录音
                if (recorder == null) {
                    //动画
                    recording = true;
                    // Hides the hint and the controls while recording is in progress.
                    startWaveAnimation();
                    voiceDescText.setVisibility(View.INVISIBLE);
                    timeLayout.setVisibility(View.INVISIBLE);
                    deleteButton.setVisibility(View.INVISIBLE);
                    completeButton.setVisibility(View.INVISIBLE);
                    if (listener != null) {
                        listener.onRecordStart();
                    }
                }
                return true;
            }
        });
        operatorButton.setOnClickListener(onClickListener);
        deleteButton.setOnClickListener(onClickListener);
        completeButton.setOnClickListener(onClickListener);
    }

    /**
     * Shared by finger release and cancelRecording; the recording flag makes repeat calls do
     * nothing.
     */
    private void finishRecording() {
        if (recording) {
            MyLogger.e(TAG, "录音完成");
            recording = false;
            stopTimer();
            operatorButton.setBackgroundResource(R.drawable.btn_voice_complete_selector);
            timeLayout.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
            completeButton.setVisibility(View.VISIBLE);
            voiceDescText.setVisibility(View.INVISIBLE);
            if (recorder != null) {
                recorder.stopRecording();
                // The duration comes in whole seconds and is turned into milliseconds for the
                // formatter; for example 7 s becomes 7000 ms.
                long durationMs = recorder.getDurationSeconds() * 1000L;
                timeText.setText(PlayerFormats.formatDurationShort((int) durationMs));
            }
            stopWaveAnimation();
        }
    }

    /**
     * Stops long-press detection, then runs the normal finish path, so a recording in progress is
     * stopped and kept rather than discarded.
     */
    public void cancelRecording() {
        operatorButton.cancelLongPress();
        finishRecording();
    }

    /**
     * time is in milliseconds. The null check makes calls before onCreate do nothing.
     */
    public void updateTime(long time) {
        if (timeText != null) {
            timeLayout.setVisibility(View.VISIBLE);
            timeText.setVisibility(View.VISIBLE);
            MyLogger.e(TAG, "" + time);
            timeText.setText(PlayerFormats.formatDurationShort((int) time));
        }
    }

    private void initHandlers() {
        // Both handlers are static fields, so creating handlers for a new dialog replaces them for
        // every instance.
        timeHandler = new TimeHandler(timeText);
        waveHandler = new WaveHandler(wave2, wave3);
    }

    public void resetView() {
        // Returns to the idle state: zero time, controls hidden, hint shown, record icon.
        timeText.setText("0:00");
        timeLayout.setVisibility(View.INVISIBLE);
        deleteButton.setVisibility(View.INVISIBLE);
        completeButton.setVisibility(View.INVISIBLE);
        voiceDescText.setVisibility(View.VISIBLE);
        operatorButton.setBackgroundResource(R.drawable.btn_voice_record_selector_2);
        operatorButton.setEnabled(true);
    }

    /**
     * true shows the playing icon and starts the timer; false shows the recorded icon and stops
     * it. Does nothing before onCreate.
     */
    public void updatePlayState(Boolean isPlaying) {
        if (operatorButton != null) {
            if (isPlaying) {
                operatorButton.setBackgroundResource(R.drawable.btn_voice_play_selector_2);
                startTimer();
            } else {
                operatorButton.setBackgroundResource(R.drawable.btn_voice_complete_selector);
                stopTimer();
            }
        }
    }

    @Override
    public void show() {
        // The first show triggers onCreate, which binds the views, so resetView has to run after
        // super.show.
        super.show();
        resetView();
    }

    private AnimationSet createWaveAnimation() {
        // Each cycle scales the ripple from 1x to 2.3x around its centre while fading alpha from 1
        // to 0.1, and repeats indefinitely.
        ScaleAnimation mockScaleAnim = new ScaleAnimation(1, 2.3f, 1, 2.3f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mockScaleAnim.setDuration(1800);
        mockScaleAnim.setRepeatCount(Animation.INFINITE);
        AlphaAnimation mockAlphaAnim = new AlphaAnimation(1, 0.1f);
        mockAlphaAnim.setRepeatCount(Animation.INFINITE);
        AnimationSet set = new AnimationSet(true);
        // A duration set on the set is applied to its children, which is why the alpha animation
        // needs no duration of its own.
        set.setDuration(1800);
        set.addAnimation(mockScaleAnim);
        set.addAnimation(mockAlphaAnim);
        return set;
    }

    /**
     * 开始计时
     */
    public void startTimer() {
        // Replaces any running timer, so at most one is active.
        if (countDownTimer != null) {
            stopTimer();
        }
        // Integer.MAX_VALUE ms (about 24.8 days) is used as an effectively endless countdown,
        // ticking once per second.
        countDownTimer = new CountDownTimer(Integer.MAX_VALUE, 1000) {
            @Override
            public void onTick(long l) {
                timeHandler.sendEmptyMessage(timerWhat);
            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onFinish() {
                // Reached only after the full countdown; it clears the timer the same way an
                // explicit stop does.
                stopTimer();
            }
        }.start();
    }

    /**
     * 停止计时
     */
    public void stopTimer() {
        if (countDownTimer != null) {
            timeHandler.sendEmptyMessage(timerWhat);
            timeHandler.removeMessages(timerWhat);
            // The timer is cancelled and nulled, so the next startTimer builds a fresh one and
            // later stopTimer calls return at once.
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void release() {
        stopTimer();
        if (timeHandler != null) {
            // Passing null removes every pending message and runnable. The fields are nulled
            // because they are static and shared.
            timeHandler.removeCallbacksAndMessages(null);
            timeHandler = null;
        }
        if (waveHandler != null) {
            waveHandler.removeCallbacksAndMessages(null);
            waveHandler = null;
        }
        if (VoicePlayer.getInstance().isPlaying()) {
            VoicePlayer.getInstance().stop();
        }
        // The player listener is detached after stopping, so a later player event no longer
        // reaches this dialog.
        VoicePlayer.getInstance().setListener(null);
    }

    private void startWaveAnimation() {
        // wave1 starts now, and the handler starts wave2 and wave3 after one and two stagger
        // delays.
        wave1.startAnimation(wave1Anim);
        waveHandler.sendEmptyMessageDelayed(546, ANIM_DELAY_MS);
        waveHandler.sendEmptyMessageDelayed(819, ANIM_DELAY_MS * 2);
    }

    private void stopWaveAnimation() {
        wave1.clearAnimation();
        wave2.clearAnimation();
        wave3.clearAnimation();
        // Queued starts are removed as well, so a layer cannot begin animating after recording has
        // stopped.
        waveHandler.removeMessages(546);
        waveHandler.removeMessages(819);
    }

    /**
     * Holds the time label weakly, so pending messages do not keep the label alive on their own.
     */
    class TimeHandler extends Handler {
        private WeakReference<TextView> timeTextRef;

        public TimeHandler(TextView textView) {
            timeTextRef = new WeakReference<>(textView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Skips the update if the label has been collected.
            if (timeTextRef.get() == null) {
                return;
            }
            if (msg.what == timerWhat) {
                //执行定时操作
                if (recorder != null && !recording) {
                    // Refreshes only while a recorder exists and no recording is in progress,
                    // which is the playback phase. Elapsed time is rounded to whole seconds; for
                    // example 2600 ms becomes 3, then 3000 ms.
                    timeTextRef.get().setText(PlayerFormats.formatDurationShort(
                            (int) Math.round(VoicePlayer.getInstance().getElapsedTime() / 1000.0) * 1000));
                }
            }
        }
    }


    /**
     * Holds wave2 and wave3 weakly and starts their animations when the delayed messages arrive.
     */
    private class WaveHandler extends Handler {
        private WeakReference<ImageView> wave1Ref;
        private WeakReference<ImageView> wave2Ref;

        public WaveHandler(ImageView imageView1, ImageView imageView2) {
            wave1Ref = new WeakReference<>(imageView1);
            wave2Ref = new WeakReference<>(imageView2);
        }

        @Override
        public void handleMessage(Message msg) {
            // The codes match the two delayed messages posted by startWaveAnimation; each starts
            // one later ripple layer.
            if (msg.what == 546 && wave1Ref.get() != null) {
                wave1Ref.get().startAnimation(wave2Anim);
            } else if (msg.what == 819 && wave2Ref.get() != null) {
                wave2Ref.get().startAnimation(wave3Anim);
            }
            super.handleMessage(msg);
        }
    }

    //录音回调监听器
    public interface VoiceRecordListener {
        /**
         * Called when a long press starts the recording UI.
         */
        void onRecordStart();

        /**
         * Receives the recorder's output file path when the user taps complete.
         */
        void onRecordComplete(String localPath);

        /**
         * Called after a confirmed delete or a cancelled gesture discards the recording.
         */
        void onRecordCancel();
    }
}
