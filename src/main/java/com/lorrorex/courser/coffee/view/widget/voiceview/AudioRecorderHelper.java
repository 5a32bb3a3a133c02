/*
 * Records microphone audio to an AMR narrow-band file through one shared MediaRecorder and reports
 * loudness while recording runs. start configures and starts the recorder, stamps the start time
 * and begins a loop on the main handler. Every 300 ms that loop posts the peak level in decibels
 * as a VoiceLevelEvent on the EventBus. stop releases the recorder and returns the elapsed
 * milliseconds, and a null recorder both ends the loop and is what isStopped reports.
 */
package com.lorrorex.courser.coffee.view.widget.voiceview;

import android.media.MediaRecorder;
import android.text.TextUtils;

import com.lorrorex.base.util.MyLogger;
import com.lorrorex.courser.CourserApplication;

import org.greenrobot.eventbus.EventBus;

/**
 * 采集音频
 *
 */
public class AudioRecorderHelper {

    /**
     * Eagerly created single instance, so all callers share one recorder and one set of
     * timestamps.
     */
    private static AudioRecorderHelper INSTANCE = new AudioRecorderHelper();
    // 语音文件保存路径
    private String filePath;
    private long startTime;
    private long stopTime;
    private MediaRecorder recorder;
    private long sampleTime;
    private static final int POLL_INTERVAL_MS = 300; // 采样时间间隔
    private static final int AMPLITUDE_DIVISOR = 600; // 振幅基准定义

    public static AudioRecorderHelper getInstance() {
        return INSTANCE;
    }

    private AudioRecorderHelper() {

    }

    /**
     * 开始录音
     *
     * @param path 录音文件保存地址
     * @throws Exception
     */
    public void start(String path) throws Exception {
        // 判断文件路径是否为空
        if (TextUtils.isEmpty(path)) {
            throw new Exception("path is null");
        }
        MyLogger.d("AudioRecorderHelper", "filePaht=" + path);
        recorder = new MediaRecorder();
        try {
            // 录音文件保存地址
            configureRecorder(path);
            recorder.prepare(); // 准备录制录制
            recorder.start(); // 开始录制
        } catch (Exception e) {
            // A half-configured recorder is released and dropped so isStopped reads true and
            // polling never starts; filePath and the timestamps keep their previous values.
            recorder.release();
            recorder = null;
            throw e;
        }
        filePath = path;
        startTime = System.currentTimeMillis();
        // Until stop succeeds, getStopTime equals the start time.
        stopTime = startTime;
        pollAmplitude();
    }

    // 物理配置录音
    private void configureRecorder(String path) {
        // MediaRecorder expects the source, then the output format, then encoder and file, all
        // before prepare.
        recorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(path);
    }

    /**
     * 停止录音
     *
     * @return long 录音时长
     */
    public long stop() {
        MyLogger.d("AudioRecorderHelper", "stop ");
        if (recorder != null) {
            try {
                recorder.stop();
                recorder.release();
                recorder = null;
                stopTime = System.currentTimeMillis();
                // Duration in milliseconds; for example, a start at 1000 and a stop at 4500 give
                // 3500.
                return stopTime - startTime;
            } catch (Exception ex) {
                if (MyLogger.isDebug) {
                    ex.printStackTrace();
                }
                recorder.release();
                recorder = null;
            }
        }
        CourserApplication.getMainHandler().removeCallbacks(pollTask);
        // Zero means no recording was running or stopping it threw.
        return 0;
    }

    public boolean isStopped() {
        return recorder == null;
    }

    // 查看录音文件保存路径
    public String getFilePath() {
        return filePath;
    }

    /**
     * 获取录音时长
     *
     * @return long 录音时长
     */
    public long getElapsedTime() {
        // Measured against the current clock, so it keeps growing after stop; the stop result or
        // getStopTime gives the final length.
        return System.currentTimeMillis() - startTime;
    }

    /**
     * 录音开始时间
     */
    public long getStartTime() {
        return startTime;
    }

    /**
     * 录音停止时间
     */
    public long getStopTime() {
        return stopTime;
    }

    private void pollAmplitude() {
        if (recorder != null) {
            // Integer division: a peak of 6000 gives ratio 10 and 20 dB, a peak of 1200 gives
            // ratio 2 and 6 dB, and peaks below 1200 give ratio 0 or 1 and stay at 0 dB.
            int ratio = recorder.getMaxAmplitude() / AMPLITUDE_DIVISOR;
            int db = 0;
            if (ratio > 1) {
                // 设置音量梯度
                db = (int) (20 * Math.log10(ratio));
            }
            MyLogger.d("AudioRecorderHelper","get max amplitue db=" + db);
            // Reposting only while the recorder is non-null is what ends the loop once stop clears
            // it.
            EventBus.getDefault().post(new VoiceLevelEvent(db));
            // 采样时间间隔
            CourserApplication.getMainHandler().postDelayed(pollTask, POLL_INTERVAL_MS);
        }
    }

    private Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            pollAmplitude();
        }
    };

}
