/*
 * Records microphone audio as 16-bit stereo PCM at 44.1 kHz into a raw file, then wraps it in a
 * WAV header at the configured output path. startRecording drives the whole run on its calling
 * thread. It starts the recorder, schedules progress checks on the main handler, and reads PCM
 * until stopRecording clears the recording flag and releases the recorder; only then does it
 * convert and delete the raw file. stopRecording can come from another thread, or from
 * updateProgress once the maximum duration is reached, and both paths touch the recorder under a
 * lock on this instance.
 */
package com.lorrorex.courser.common.util.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.lorrorex.base.util.MyLogger;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.common.util.AppUtils;
import com.lorrorex.courser.coffee.interaction.VoicePlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * AudioRecord音频录制
 */
public class AudioRecorder2 {
    //类成员
    private final String tag = AudioRecorder2.class.getName();
    public final int audioSource = MediaRecorder.AudioSource.MIC;
    /**
     * Shared by createAudioRecord and the WAV header, so the header's rate always matches the
     * capture rate.
     */
    public final int sampleRate = 44100;

    //实例成员
    private RecordListener listener;
    private AudioRecord audioRecord;
    /**
     * Zero until createAudioRecord runs. writePcmData and convertPcmToWav size their buffers from
     * it.
     */
    private int bufferSize = 0;
    private String rawFilePath = "";
    private String outputFilePath = "";
    /**
     * Set true by startRecording and false by stopRecording. The read loop in writePcmData runs
     * while it stays true.
     */
    private boolean recording = false;
    private long startTimeMillis;
    private long durationMillis;
    private RecordConfig config;

    /**
     * 初始化完成后, 可以设置回调监听器, 然后开始录音
     */
    public AudioRecorder2(RecordConfig config) {
        this.config = config;
        initPaths();
    }

    /**
     * 设置录音进度监听器
     *
     * @param listener 进度监听器
     */
    public void setListener(RecordListener listener) {
        this.listener = listener;
    }

    /**
     * 准备相关文件
     */
    private void initPaths() {
        // A null config falls back to AudioRecorder (the default config), so config is never null after construction.
        if (null == config) {
            this.config = new AudioRecorder();
        }

        this.rawFilePath = AppUtils.getRawAudioPath();
        this.outputFilePath = config.getOutputFilePath();
    }

    /**
     * 开始录制
     */
    public void startRecording() {
        // A call while a run is active returns here instead of starting a nested loop. Nothing
        // happens when external storage is not mounted.
        if (!AppUtils.isExternalStorageMounted() || recording) {
            return;
        }

        // stopRecording releases and nulls the recorder, so each run after a stop builds a fresh
        // one here.
        if (audioRecord == null) {
            createAudioRecord();
        }

        MyLogger.e(tag, "startRecord");
        audioRecord.startRecording();
        recording = true;
        startTimeMillis = System.currentTimeMillis();
        // The first progress check runs on this thread. Later checks are posted to the main
        // handler by updateProgress itself.
        updateProgress();
        // Blocks on this thread until stopRecording ends the run, so startRecording returns only
        // after the WAV conversion below has been attempted.
        writePcmData();
        convertPcmToWav(rawFilePath, outputFilePath);
    }

    /**
     * 创建AudioRecord对象
     */
    private void createAudioRecord() {
        int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        int channelConfig = AudioFormat.CHANNEL_IN_STEREO;

        // The minimum buffer for 44100 Hz, stereo, 16-bit. The same size is used for each read and
        // for copying during conversion.
        bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        audioRecord = new AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, bufferSize);
    }

    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };

    /**
     * 停止录制
     */
    public void stopRecording() {
        // Cancels the pending progress check first, so updateProgress cannot call back into
        // stopRecording after this stop.
        CourserApplication.getMainHandler().removeCallbacks(progressRunnable);

        if (listener != null) {
            listener.onRecordStopped();
        }

        // Uses the same lock as the read in writePcmData, so the recorder is never released in the
        // middle of a read.
        synchronized (this) {
            if (audioRecord != null) {
                MyLogger.e(tag, "stopRecord");
                // Captured before startTimeMillis is reset, so getDurationSeconds reports this
                // run's length. A second stop finds audioRecord null and leaves these values
                // alone, though onRecordStopped still fires.
                durationMillis = System.currentTimeMillis() - startTimeMillis;
                recording = false;
                startTimeMillis = 0;
                audioRecord.stop();
                audioRecord.release();
                audioRecord = null;
            }
        }
    }

    /**
     * 获取输出文件路径
     *
     * @return 文件路径
     */
    public String getOutputFilePath() {
        return outputFilePath;
    }

    public boolean isRecording() {
        return recording;
    }

    public long getDurationSeconds() {
        // Rounds half up to whole seconds; for example, 2499 ms gives 2 and 2500 ms gives 3.
        return Math.round((double) durationMillis / 1000);
    }

    private void updateProgress() {
        this.durationMillis = System.currentTimeMillis() - startTimeMillis;
        // Reaching the maximum stops the run from here; for example, a 60 s limit stops once 60000
        // ms have passed.
        if (durationMillis >= config.getMaxDurationSeconds() * 1000) {
            stopRecording();
        } else {
            // During the last ten seconds the listener gets the milliseconds left. For example,
            // with a 60 s limit and 52000 ms elapsed it receives 8000.
            if (durationMillis >= (config.getMaxDurationSeconds() - 10) * 1000) {
                if (listener != null) {
                    listener.onRemainingTime((config.getMaxDurationSeconds()) * 1000 - durationMillis);
                }
            }

            if (listener != null) {
                // Reposts itself only when a listener is set. Without one, no further check is
                // posted after the first.
                CourserApplication.getMainHandler().postDelayed(progressRunnable, config.getUpdateIntervalMillis());
            }
        }
    }

    /**
     * 录音期间循环写录音数据到临时文件中
     */
    @SuppressWarnings("all")
    private void writePcmData() {
        byte[] audioData = new byte[bufferSize];

        FileOutputStream outputStream = null;

        try {
            File file = new File(rawFilePath);
            // Clears any raw file left from an earlier run.
            if (file.exists()) {
                file.delete();
            }
            outputStream = new FileOutputStream(file);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If opening the file failed, the stream stays null and the loop still drains the recorder
        // without writing.
        while (recording) {
            int read;
            // Re-checks under the lock because stopRecording may have released the recorder since
            // the loop condition was read.
            synchronized (this) {
                if (audioRecord == null) {
                    return;
                }

                read = audioRecord.read(audioData, 0, bufferSize);
            }
            // Reads that report ERROR_INVALID_OPERATION are skipped; any other result writes the
            // whole buffer.
            if (AudioRecord.ERROR_INVALID_OPERATION != read) {
                if (outputStream != null) {
                    try {
                        outputStream.write(audioData);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 将pcm文件转化为wav文件
     *
     * @param pcmPath     pcm文件路径
     * @param targetPath  生成wav文件路径
     */
    private void convertPcmToWav(String pcmPath, String targetPath) {
        byte[] data = new byte[bufferSize];
        FileInputStream in = null;
        FileOutputStream out = null;
        // For 44100 Hz, 2 channels and 16 bits, byteRate is 16 * 44100 * 2 / 8 = 176400 bytes per
        // second. channels is fixed to 2 to match CHANNEL_IN_STEREO.
        long totalAudioLen, totalDataLen, longSampleRate = sampleRate, channels = 2, byteRate = 16 * sampleRate * channels / 8;

        try {
            in = new FileInputStream(pcmPath);
            out = new FileOutputStream(targetPath);
            totalAudioLen = in.getChannel().size();
            // The RIFF size field counts everything after its own 8 bytes: the 36 remaining header
            // bytes plus the audio data.
            totalDataLen = totalAudioLen + 36;

            writeWavHeader(out, totalAudioLen, totalDataLen, longSampleRate, (int) channels, byteRate);

            // Copies the raw PCM after the 44-byte header in chunks of bufferSize.
            while (in.read(data) != -1) {
                out.write(data);
            }

            in.close();
            out.close();

            // The raw file is removed only when the copy succeeded; after an exception it stays on
            // disk.
            File delFile = new File(pcmPath);
            if (delFile.exists()) {
                delFile.delete();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void writeWavHeader(FileOutputStream out, long totalAudioLen,
                                long totalDataLen, long longSampleRate, int channels, long byteRate)
            throws IOException {
        // Builds the standard 44-byte RIFF/WAVE header: the RIFF chunk, a 16-byte PCM fmt chunk,
        // then the data chunk header.
        byte[] header = new byte[44];
        header[0] = 'R'; // RIFF
        header[1] = 'I';
        header[2] = 'F';
        header[3] = 'F';
        // Multi-byte fields are written little-endian by shifting out one byte at a time, and
        // sizes are truncated to 32 bits.
        header[4] = (byte) (totalDataLen & 0xff);// 数据大小
        header[5] = (byte) ((totalDataLen >> 8) & 0xff);
        header[6] = (byte) ((totalDataLen >> 16) & 0xff);
        header[7] = (byte) ((totalDataLen >> 24) & 0xff);
        header[8] = 'W'; // WAVE
        header[9] = 'A';
        header[10] = 'V';
        header[11] = 'E';
        // FMT Chunk
        header[12] = 'f'; // 'fmt '
        header[13] = 'm';
        header[14] = 't';
        header[15] = ' ';// 过度字节
        // 数据大小
        header[16] = 16; // 4 bytes: size of 'fmt ' chunk
        header[17] = 0;
        header[18] = 0;
        header[19] = 0;
        // 编码方式 1为PCM编码格式
        header[20] = 1; // format = 1
        header[21] = 0;
        // 通道数
        header[22] = (byte) channels;
        header[23] = 0;
        // 采样率，每个通道的播放速度
        header[24] = (byte) (longSampleRate & 0xff);
        header[25] = (byte) ((longSampleRate >> 8) & 0xff);
        header[26] = (byte) ((longSampleRate >> 16) & 0xff);
        header[27] = (byte) ((longSampleRate >> 24) & 0xff);
        // 音频数据传送速率,采样率*通道数*采样深度/8
        header[28] = (byte) (byteRate & 0xff);
        header[29] = (byte) ((byteRate >> 8) & 0xff);
        header[30] = (byte) ((byteRate >> 16) & 0xff);
        header[31] = (byte) ((byteRate >> 24) & 0xff);
        // 确定系统一次要处理多少个这样字节的数据，确定缓冲区，通道数*采样位数
        header[32] = 2 * 16 / 8;
        header[33] = 0;
        // 每个样本的数据位数
        header[34] = 16;
        header[35] = 0;
        // Data chunk
        header[36] = 'd';//data
        header[37] = 'a';
        header[38] = 't';
        header[39] = 'a';
        // The data chunk size is exactly the raw PCM length.
        header[40] = (byte) (totalAudioLen & 0xff);
        header[41] = (byte) ((totalAudioLen >> 8) & 0xff);
        header[42] = (byte) ((totalAudioLen >> 16) & 0xff);
        header[43] = (byte) ((totalAudioLen >> 24) & 0xff);
        out.write(header, 0, 44);
    }

    /**
     * 丢弃
     */
    public void discard() {
        // Halts any VoicePlayer playback and detaches its listener before the output file is
        // deleted.
        if (VoicePlayer.getInstance().isPlaying()) {
            VoicePlayer.getInstance().stop();
            VoicePlayer.getInstance().setListener(null);
        }
        try {
            File file = new File(outputFilePath);
            // Deletes only a regular file. Errors are swallowed, and the recorder's own state is
            // untouched.
            if (file.exists() && file.isFile()) {
                file.delete();
            }
        } catch (Exception e) {
        }
    }
}
