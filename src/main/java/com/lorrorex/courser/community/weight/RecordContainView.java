/*
 * Records, replays, deletes and confirms a short voice clip for a list of up to three clips,
 * driven by a small state machine. Pressing the record button starts recording and a 60-second
 * countdown; release, cancel or the end of the countdown stops it, and only clips longer than one
 * second are kept. setCurrentState is the single place that shows or hides every control for a
 * state and stores currentState, which the touch and download handlers check before acting. The
 * clip list, the selected voiceIndex and audioPath are shared by the confirm and delete paths.
 * Changes reach the host only through OnRecordListener.
 */
package com.lorrorex.courser.community.weight;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.net.ParamRequest;
import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.base.util.DeviceUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.base.view.dialog.CustomDialog;
import com.lorrorex.base.view.ripple.RippleView;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.community.VoiceBean;
import com.lorrorex.courser.coffee.interaction.VoicePlayer;
import com.lorrorex.courser.coffee.view.widget.voiceview.AudioRecorderHelper;
import com.lorrorex.courser.common.util.AppUtils;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lzy.okgo.model.Progress;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RecordContainView extends LinearLayout implements View.OnClickListener, View.OnTouchListener {

    /**
     * Only INIT, RECORDING, PAUSE and PLAY change the view; DELETE and CLOSE fall through
     * setCurrentState unchanged, and CLOSE is only passed to the listener to ask the host to
     * close.
     */
    public enum RecordState {
        RECORD_INIT, // 初始状态
        RECORD_RECORDING, // 正在录音
        RECORD_PAUSE, // 录音暂停
        RECORD_PLAY, // 播放
        RECORD_DELETE, // 删除
        RECORD_CLOSE  // 关闭
    }

    /**
     * Last state applied by setCurrentState; a state with no branch there leaves it as it was.
     */
    private RecordState currentState;

    private ImageView recordingView; // 录音
    private ImageView pauseView; // 暂停
    private ImageView playView; // 播放
    private ImageView chooseView; // 确定
    private ImageView deleteView; // 删除
    private LinearLayout recordContainer; // 录音控件
    private TextView durationView; // 时长显示
    private TextView recordTextView;
    private TextView surplusDurationView; // 剩余秒数
    private RippleView rippleView; // 声波
    private ImageView placeView; // 占位View

    private OnRecordListener recordListener;
    private CountDownTimer countDownTimer;

    /**
     * Path of the clip being recorded or reviewed: a local file from a fresh recording, or
     * whatever URL setVoiceIndex copied from an existing item.
     */
    private String audioPath;
    /**
     * Working list of clips; it is never null, is filled by setVoiceIndex and grows through
     * confirmRecord up to three items.
     */
    private List<VoiceBean> voiceList = new ArrayList<>();
    /**
     * Index into voiceList of the clip under review, or -1 after any return to INIT, which tells
     * deleteCurrentVoice there is nothing to remove.
     */
    private int voiceIndex; // 当前播放的录音index
    /**
     * Length in whole seconds, shown while reviewing and stored with a confirmed clip.
     */
    private int recordLength; // 当前录音时长

    public RecordContainView(Context context) {
        this(context, null);
    }

    public RecordContainView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordContainView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_record_contain, this, true);

        recordContainer = (LinearLayout) findViewById(R.id.record_contain);
        durationView = (TextView) findViewById(R.id.record_duration);
        recordTextView = (TextView) findViewById(R.id.record_text);
        surplusDurationView = (TextView) findViewById(R.id.surplus_duration);
        recordingView = (ImageView) findViewById(R.id.recording);
        pauseView = (ImageView) findViewById(R.id.record_pause);
        playView = (ImageView) findViewById(R.id.record_play);
        chooseView = (ImageView) findViewById(R.id.record_choice);
        deleteView = (ImageView) findViewById(R.id.record_delete);
        rippleView = (RippleView) findViewById(R.id.rippleView);
        placeView = (ImageView) findViewById(R.id.record_place);

        // 设置半径
        placeView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The placeholder's width is only known after layout, so the ripple's starting
                // radius is set on the first layout pass to half that width, and the listener then
                // removes itself so this runs once.
                rippleView.setInitRadius(placeView.getWidth() / 2);
                placeView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        recordContainer.setOnClickListener(this);
        recordingView.setOnClickListener(this);
        pauseView.setOnClickListener(this);
        playView.setOnClickListener(this);
        chooseView.setOnClickListener(this);
        deleteView.setOnClickListener(this);

        recordingView.setOnTouchListener(this);

        // Starting in INIT shows only the record button and its hint and sets voiceIndex to -1.
        setCurrentState(RecordState.RECORD_INIT);
    }

    /**
     * Public entry to setCurrentState; passing DELETE or CLOSE changes nothing.
     */
    public void setRecordState(RecordState recordState) {
        setCurrentState(recordState);
    }

    /**
     * 开始录音
     */
    private void startRecording() {
        // Without external storage no file path is made and the state stays unchanged, so the
        // press only shows a toast.
        if (!DeviceUtils.isExitsSdcard()) {
            ToastManager.getInstance().showToastCenter(getContext(), "发送语音需要sdCard支持！", ToastManager.TOAST_TYPE.ERROR);
            return;
        }

        try {
            audioPath = AppUtils.createAmrFilePath(getContext()); // 生成音频文件
            AudioRecorderHelper.getInstance().start(audioPath);
            // The countdown starts only after the recorder has started; if anything throws, the
            // recorder is stopped and the view returns to INIT.
            startCountdown();
            setCurrentState(RecordState.RECORD_RECORDING);
        } catch (Exception e) {
            e.printStackTrace();
            AudioRecorderHelper.getInstance().stop();
            setCurrentState(RecordState.RECORD_INIT);
            ToastManager.getInstance().showToastCenter(getContext(), "录音失败，请重试！", ToastManager.TOAST_TYPE.ERROR);
        }
    }

    private void startCountdown() {
        cancelCountdown();
        // Sixty seconds in one-second ticks; onFinish stops recording, which caps a clip at one
        // minute.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Remaining time is rounded to the nearest second: with 9,600 ms left, (9,600 +
                // 500) / 1000 = 10, so the remaining-time text appears from about ten seconds
                // left.
                int duration = (int) ((millisUntilFinished + 500) / 1000);
                if (duration <= 10) {
                    recordTextView.setVisibility(View.VISIBLE);
                    surplusDurationView.setVisibility(View.VISIBLE);
                    surplusDurationView.setText(DateTimeUtils.formatSeconds(duration));
                } else {
                    recordTextView.setVisibility(View.INVISIBLE);
                    surplusDurationView.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFinish() {
                stopRecording();
            }
        };
        countDownTimer.start();
    }

    private void stopRecording() {
        // Returns without side effects when the recorder reports that it is already stopped.
        if (AudioRecorderHelper.getInstance().isStopped()) {
            return;
        }

        long duration = AudioRecorderHelper.getInstance().stop();
        cancelCountdown();
        // The value from stop is treated as milliseconds. Only more than 1000 is kept, truncated
        // to whole seconds, so 1,999 becomes 1 second, while 1,000 is discarded along with its
        // file.
        if (duration > 1000) {
            recordLength = (int) (duration / 1000);
            setCurrentState(RecordState.RECORD_PAUSE);
        } else {
            ToastManager.getInstance().showToastCenter(getContext(), "录音时间太短", ToastManager.TOAST_TYPE.ERROR);
            deleteTempFile();
            setCurrentState(RecordState.RECORD_INIT);
        }
    }

    /**
     * 是否确定删除当前音频
     */
    private void confirmDelete() {
        // 关闭当前播放
        if (VoicePlayer.getInstance().isPlaying()) {
            // Playback is stopped and the view put in PAUSE before the dialog appears, so nothing
            // plays behind it and cancelling leaves the clip under review.
            VoicePlayer.getInstance().stop();
        }
        setCurrentState(RecordState.RECORD_PAUSE);

        CustomDialog customDialog = DialogFactory.showThreeLineDialog(getContext(), "确定删除语音内容？", "取消", "确定", new CustomDialog.CustomDialogListener() {
            @Override
            public void onCustomDialogClick(CustomDialog.ButtonSide buttonSide) {
                switch (buttonSide) {
                    case RIGHT:
                        // Only the right-hand confirm button acts. It removes the list entry when
                        // an existing clip was selected, deletes the file at audioPath if it
                        // exists locally, and resets the view to INIT.
                        deleteCurrentVoice();
                        deleteTempFile();
                        setCurrentState(RecordState.RECORD_INIT);
                        break;
                }
            }
        });
        // The dialog can only be dismissed through its buttons.
        customDialog.setCancelable(false);
        customDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 删除当前音频
     */
    private void deleteCurrentVoice() {
        // voiceIndex is -1 for a fresh recording, so in that case nothing is removed and the host
        // is not told.
        if (voiceList != null && voiceList.size() > 0 && voiceIndex != -1) {
            voiceList.remove(voiceIndex);
            if (recordListener != null) {
                recordListener.onVoiceListChanged(voiceList);
            }
        }
    }

    /**
     * 删除临时文件
     */
    private void deleteTempFile() {
        // audioPath is cleared even when no file exists, so later steps see no current clip.
        if (!TextUtils.isEmpty(audioPath)) {
            File file = new File(audioPath);
            if (file.exists()) {
                file.delete();
            }
        }
        audioPath = null;
    }

    /**
     * 确认添加录音
     */
    private void confirmRecord() {
        // If audioPath is already in the list, the clip under review is an existing one, so the
        // list is only sent again and the host asked to close, without adding a duplicate.
        for (VoiceBean voiceBean : voiceList) {
            if (TextUtils.equals(audioPath, voiceBean.getAudioUrl())) {
                if (recordListener != null) {
                    recordListener.onVoiceListChanged(voiceList);
                    recordListener.onStateChanged(RecordState.RECORD_CLOSE);
                }
                return;
            }
        }
        // A new clip is added only while fewer than three are held; otherwise its file is deleted.
        // Either way the view resets and the host gets the list and a CLOSE request.
        if (voiceList != null && voiceList.size() < 3) {
            VoiceBean voiceBean = new VoiceBean();
            voiceBean.setAudioLength(recordLength);
            voiceBean.setAudioUrl(audioPath);
            voiceList.add(voiceBean);
        } else {
            deleteTempFile();
            ToastManager.getInstance().showToast(getContext(), "最多允许三条语音");
        }

        setCurrentState(RecordState.RECORD_INIT);
        if (recordListener != null) {
            recordListener.onVoiceListChanged(voiceList);
            recordListener.onStateChanged(RecordState.RECORD_CLOSE);
        }
    }

    /**
     * index录音播放
     *
     * @param audios
     * @param index
     */
    public void setVoiceIndex(List<VoiceBean> audios, int index) {
        // index must lie within audios or get throws. The items are copied into voiceList, so
        // removals here do not change audios itself.
        voiceIndex = index;
        voiceList.clear();
        voiceList.addAll(audios);
        VoiceBean voiceBean = voiceList.get(index);
        audioPath = voiceBean.getAudioUrl();
        recordLength = voiceBean.getAudioLength();
        // PAUSE shows the play, delete and confirm controls for the selected clip.
        setCurrentState(RecordState.RECORD_PAUSE);
        durationView.setText(DateTimeUtils.formatSeconds(voiceBean.getAudioLength()));
    }

    /**
     * 播放当前录音
     */
    private void playVoice() {
        if (!audioPath.startsWith("http://") && !audioPath.startsWith("https://")) {
            playAudio(audioPath);
        } else {
            // 从服务器下载文件
            downloadAndPlay();
        }
    }

    /**
     * 播放音频
     */
    private void playAudio(String audioPath) {
        VoicePlayer.getInstance().setListener(playerListener);
        VoicePlayer.getInstance().play(audioPath);
    }

    /**
     * 从服务器下载音频并播放
     */
    private void downloadAndPlay() {
        // Downloads go to a fixed folder on external storage under the URL's last path segment,
        // and a file already there is played without downloading again.
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/courser/.bbs/";
        File file = new File(filePath, getFileName());
        if (file.exists()) {
            playAudio(file.getAbsolutePath());
        } else {
            new ParamRequest(audioPath, filePath, getFileName()).tag(this).execute(new LoginCheckCallback() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(Object response) {
                    // If playback is still wanted, playVoice comes back to downloadAndPlay.
                    // This time it finds the cached file and plays it.
                    if (currentState == RecordState.RECORD_PLAY && audioPath != null) {
                        playVoice();
                    }
                }

                @Override
                public void onError(Object response) {
                    // On failure only a toast is shown, and the state stays PLAY.
                    ToastManager.getInstance().showToastCenter(CourserApplication.getContext(), "加载失败", ToastManager.TOAST_TYPE.ERROR);
                }

                @Override
                public void onProgress(Progress progress) {
                    System.out.println(progress);
                }
            });
        }
    }

    public String getFileName() {
        // Takes the text after the last slash, so a/b/c.amr gives c.amr; an empty last segment
        // falls back to voice_temp.
        String[] values = audioPath.split("/");
        String fileName = values[(values.length - 1)];
        if (TextUtils.isEmpty(fileName)) {
            fileName = "voice_temp";
        }
        return fileName;
    }

    public void stopPlayback() {
        // Also sets PAUSE, so callers need not change the state themselves.
        VoicePlayer.getInstance().stop();
        setCurrentState(RecordState.RECORD_PAUSE);
    }

    /**
     * Installed on the shared VoicePlayer right before each play, so completion or an error
     * returns this view to PAUSE.
     */
    VoicePlayer.VoicePlayerListener playerListener = new VoicePlayer.VoicePlayerListener() {
        @Override
        public void onCompleted() {
            setCurrentState(RecordState.RECORD_PAUSE);
        }

        @Override
        public void onError(int what) {
            ToastManager.getInstance().showToastCenter(getContext(), "播放录音出错！", ToastManager.TOAST_TYPE.ERROR);
            setCurrentState(RecordState.RECORD_PAUSE);
        }
    };


    /**
     * 设置当前状态
     */
    private void setCurrentState(RecordState state) {
        // Each branch sets the visibility of every control for its state, so the result does not
        // depend on the previous state.
        switch (state) {
            case RECORD_INIT:// 初始状态
                voiceIndex = -1; // 清空下语音
                rippleView.setVisibility(INVISIBLE);
                deleteView.setVisibility(INVISIBLE);
                chooseView.setVisibility(INVISIBLE);
                recordTextView.setVisibility(INVISIBLE);
                surplusDurationView.setVisibility(INVISIBLE);
                durationView.setVisibility(VISIBLE);
                recordingView.setVisibility(VISIBLE);
                pauseView.setVisibility(INVISIBLE);
                playView.setVisibility(INVISIBLE);
                durationView.setText("按住录音");
                // The remaining-time text is preset to 60 seconds, the full countdown.
                surplusDurationView.setText(DateTimeUtils.formatSeconds(60));
                durationView.setTextColor(getContext().getResources().getColor(R.color.cl_999999));
                currentState = RecordState.RECORD_INIT;
                break;
            case RECORD_RECORDING:// 正在录音状态
                rippleView.setVisibility(VISIBLE);
                deleteView.setVisibility(INVISIBLE);
                chooseView.setVisibility(INVISIBLE);
                recordTextView.setVisibility(VISIBLE);
                surplusDurationView.setVisibility(VISIBLE);
                durationView.setVisibility(INVISIBLE);
                recordingView.setVisibility(VISIBLE);
                pauseView.setVisibility(INVISIBLE);
                playView.setVisibility(INVISIBLE);
                currentState = RecordState.RECORD_RECORDING;
                break;
            case RECORD_PAUSE:// 暂停状态
                rippleView.setVisibility(INVISIBLE);
                deleteView.setVisibility(VISIBLE);
                chooseView.setVisibility(VISIBLE);
                recordTextView.setVisibility(INVISIBLE);
                surplusDurationView.setVisibility(INVISIBLE);
                durationView.setVisibility(VISIBLE);
                recordingView.setVisibility(INVISIBLE);
                pauseView.setVisibility(VISIBLE);
                playView.setVisibility(INVISIBLE);
                durationView.setText(DateTimeUtils.formatSeconds(recordLength));
                durationView.setTextColor(getContext().getResources().getColor(R.color.cl_0099ff));
                currentState = RecordState.RECORD_PAUSE;
                break;
            case RECORD_PLAY:// 播放状态
                rippleView.setVisibility(INVISIBLE);
                deleteView.setVisibility(VISIBLE);
                chooseView.setVisibility(VISIBLE);
                recordTextView.setVisibility(INVISIBLE);
                surplusDurationView.setVisibility(INVISIBLE);
                durationView.setVisibility(VISIBLE);
                recordingView.setVisibility(INVISIBLE);
                pauseView.setVisibility(INVISIBLE);
                playView.setVisibility(VISIBLE);
                durationView.setText(DateTimeUtils.formatSeconds(recordLength));
                durationView.setTextColor(getContext().getResources().getColor(R.color.cl_0099ff));
                currentState = RecordState.RECORD_PLAY;
                break;
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recording:
                // 录音由触摸事件处理
                break;
            case R.id.record_delete: // 删除
                confirmDelete();
                break;
            // The button shown in PAUSE starts playback, and the one shown in PLAY stops it. State
            // is set before playVoice, so a download that finishes later sees PLAY and plays.
            case R.id.record_pause: // 播放
                setCurrentState(RecordState.RECORD_PLAY);
                playVoice();
                break;
            case R.id.record_play: // 暂停
                setCurrentState(RecordState.RECORD_PAUSE);
                stopPlayback();
                break;
            case R.id.record_choice: // 确定
                confirmRecord();
                break;
            // A tap on the container only asks the host to close; nothing is saved or deleted
            // here.
            case R.id.record_contain: // 关闭
                if (recordListener != null) {
                    recordListener.onStateChanged(RecordState.RECORD_CLOSE);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Recording starts only from INIT, so a press while reviewing a clip does nothing;
                // it stops on release or cancel only while still RECORDING.
                if (currentState == RecordState.RECORD_INIT) {
                    rippleView.start();
                    startRecording();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (currentState == RecordState.RECORD_RECORDING) {
                    rippleView.stop();
                    stopRecording();
                }
                break;
        }
        // Returning false lets the button's own click handling run too, which onClick ignores.
        return false;
    }

    public void setOnViewClickListener(OnRecordListener recordListener) {
        this.recordListener = recordListener;
    }

    /**
     * Host callbacks: onStateChanged receives only CLOSE from this view, and onVoiceListChanged
     * receives the working list after a delete or confirm.
     */
    public interface OnRecordListener {
        void onStateChanged(RecordState state);
        void onVoiceListChanged(List<VoiceBean> voiceList);
    }

    private void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the countdown so that onFinish cannot stop recording after the view has left the
        // window.
        cancelCountdown();
    }
}
