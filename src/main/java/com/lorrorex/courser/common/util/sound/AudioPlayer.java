/*
 * Wraps an Android MediaPlayer with its own state field, so callers can prepare, start, pause,
 * seek, stop and release without calling the player in a state it rejects. prepare creates or
 * resets the player and loads the source asynchronously. The MediaPlayer callbacks implemented
 * here move the state on, and setState forwards the matching transitions to a PlayerListener. Once
 * playback starts, a handler reports progress every second while it lasts. The instance registers
 * on the default EventBus when built, reacts to phone and headset events by pausing or releasing,
 * and release undoes that registration.
 */
package com.lorrorex.courser.common.util.sound;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.lorrorex.base.util.MyLogger;
import com.lorrorex.courser.eventbus.player.HeadsetReceverEvent;
import com.lorrorex.courser.eventbus.player.PhoneReceiverEvent;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 音频播放器
 */
@SuppressWarnings("unused")
public class AudioPlayer implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener {
    //类成员
    public static final String TAG = "AudioPlayer";
    /**
     * The preparing, prepared and playing values are public so callers can compare getState
     * against them; the other states stay private.
     */
    public static final int STATE_PREPARING = -203;     //正在准备媒体源
    public static final int STATE_PREPARED = 100;       //已经准备好播放
    public static final int STATE_PLAYING = 101;        //正在播放
    public static final int MODE_SINGLE = 1;            //单曲模式
    public static final int MODE_LOOP = 2;              //循环模式

    //播放状态
    private static final int STATE_IDLE = -200;                 //空闲状态
    private static final int STATE_RELEASED = -201;             //播放器被释放
    private static final int STATE_INITIALIZED = -202;          //设置媒体资源完成
    private static final int STATE_PAUSED = 102;                //播放暂停
    private static final int STATE_STOPPED = 103;               //播放停止
    private static final int STATE_COMPLETED = 104;             //播放完成
    private static final int STATE_ERROR_COMPLETED = -205;      //发生错误后的完成
    private static final int STATE_ERROR = -204;                //播放错误

    //实例成员
    private int state = -10000;                //播放状态
    private MediaPlayer mediaPlayer;         //SysMediaPlayer播放器
    private Uri sourceUri;                   //音频源Uri
    private Context context;                 //上下文
    private PlayerListener listener;         //播放器事件监听器
    private int mode = MODE_SINGLE;          //播放模式
    /**
     * Set by replay, so that onSeekComplete starts playback once the seek back to 0 finishes.
     */
    private boolean pendingStart = false;    //等待播放
    /**
     * Only gates the listener callback; the handler keeps reposting progress checks either way.
     */
    private boolean progressEnabled = true;  //进度状态
    // 进度handle
    @SuppressLint("HandlerLeak") Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (mediaPlayer == null) {
                    return;
                }
                if (isPlaying()) {
                    int currPosition = getCurrentPosition();
                    int duration = getDuration();
                    notifyProgress(currPosition, duration);
                }
            }
        }
    };

    /**
     * 创建音频播放器
     */
    public AudioPlayer(Context context) {
        this.context = context;
        // Paired with the unregister call in release. An instance that is never released stays
        // subscribed to the bus.
        EventBus.getDefault().register(this);
        initialize();
    }

    /**
     * Left empty; the MediaPlayer is created lazily by prepare.
     */
    private void initialize() {

    }

    /**
     * 添加播放器事件监听器
     */
    private void attachMediaListeners() {
        // All five callbacks route back into this instance, which is how onPrepared, onCompletion
        // and onError advance the state.
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
    }

    //=============================进度===========================
    private void notifyProgress(int progress, int duration) {
        if (listener != null && progressEnabled) {
            listener.onProgress(this, progress, duration, mode);
        }

        if (progressHandler != null) {
            // Reposted even when the listener is absent or progress is disabled, so the loop keeps
            // running while playback does.
            progressHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    public void enableProgress() {
        this.progressEnabled = true;
    }

    public void disableProgress() {
        this.progressEnabled = false;
    }

    public void setSourceUri(Uri sourceUri) {
        this.sourceUri = sourceUri;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    private void notifyError(Exception e) {
        if (listener != null) {
            listener.onError2(this, e, mode);
        }
    }

    //=============================播放控制===========================

    /**
     * 是不是正在播放
     *
     * @return true 正在播放
     */
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * 获取当前播放器处于什么状态
     */
    public int getState() {
        return state;
    }

    /**
     * 准备播放音频
     */
    public void prepare() {
        try {
            // The first call builds the player and attaches the listeners once. Later calls reuse
            // it after reset, which returns it to idle so a new data source can be set.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                setState(STATE_IDLE);
                attachMediaListeners();
            } else {
                reset();
            }
            // sourceUri must be set first or this throws. Only http and https use the string form;
            // every other scheme, including content and file, is opened with the context.
            if (sourceUri.getScheme() != null && (sourceUri.getScheme().equals("http") || sourceUri.getScheme().equals("https"))) {
                MyLogger.i(TAG, "Loading web URI: " + sourceUri.toString());
                mediaPlayer.setDataSource(sourceUri.toString());
                setState(STATE_INITIALIZED);
            } else {
                MyLogger.i(TAG, "Loading local URI: " + sourceUri.toString());
                mediaPlayer.setDataSource(context, sourceUri);
                setState(STATE_INITIALIZED);
            }

            // Returns at once. The state becomes PREPARED only when onPrepared fires, and prepare
            // never starts playback itself. Only IOException is caught here and passed to the
            // listener.
            mediaPlayer.prepareAsync();
            setState(STATE_PREPARING);
        } catch (IOException e) {
            notifyError(e);
        }
    }

    /**
     * 音频播放器进行重新设置
     */
    public void reset() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            setState(STATE_IDLE);
        }
    }

    /**
     * 返回音频总长度
     */
    public int getDuration() {
        if (mediaPlayer == null) {
            return 0;
        }
        // MediaPlayer gives meaningful values only once prepared, so any other state, including
        // preparing, idle and error, reports 0.
        if (state == STATE_PREPARED || state == STATE_PLAYING || state == STATE_PAUSED || state == STATE_COMPLETED) {
            return mediaPlayer.getDuration();
        } else {
            return 0;
        }
    }

    /**
     * 返回当前播放进度
     */
    public int getCurrentPosition() {
        if (mediaPlayer == null) {
            return 0;
        }
        if (state == STATE_PREPARED || state == STATE_PLAYING || state == STATE_PAUSED || state == STATE_COMPLETED) {
            return mediaPlayer.getCurrentPosition();
        } else {
            return 0;
        }
    }

    /**
     * 播放音频
     *
     * @return true 表示播放
     */
    public boolean start() {
        if (mediaPlayer == null) {
            return false;
        }
        // start is accepted from paused, prepared or completed. From completed, MediaPlayer plays
        // again from the beginning.
        if (state == STATE_PAUSED || state == STATE_PREPARED || state == STATE_COMPLETED) {
            mediaPlayer.start();
            setState(STATE_PLAYING);
            // An immediate message starts the progress loop, which then repeats every second.
            if (progressHandler != null)
                progressHandler.sendEmptyMessage(0);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 暂停音频播放
     *
     * @return true 表示播放暂停
     */
    public boolean pause() {
        if (mediaPlayer == null) {
            return false;
        }
        // Only a playing player is paused. Any other state returns false and leaves the state as
        // it is.
        if (state == STATE_PLAYING) {
            mediaPlayer.pause();
            setState(STATE_PAUSED);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 音频重新播放
     */
    public void replay() {
        // From a ready state it seeks to 0 and lets onSeekComplete start playback. Otherwise it
        // prepares again, which only reaches PREPARED and leaves starting to the caller.
        if (mediaPlayer == null || (state != STATE_PREPARED && state != STATE_PLAYING && state != STATE_PAUSED && state != STATE_COMPLETED)) {
            prepare();
        } else {
            seekTo(0);
            pendingStart = true;
        }
    }

    /**
     * 音频播放停止
     *
     */
    public void stop() {
        if (mediaPlayer == null) {
            return;
        }
        // Runs in any state once the player exists. The state becomes STOPPED, so start, seekTo
        // and the getters refuse until prepare runs again.
        mediaPlayer.stop();
        setState(STATE_STOPPED);
    }

    /**
     * 打电话
     *
     */
    public void handleInterruption() {
        try {
            if (mediaPlayer == null) {
                return;
            }
            // In a ready state, only pause is attempted, and it acts only while playing. In any
            // other state the MediaPlayer is stopped and released, but the state field is left
            // unchanged.
            if (state == STATE_PREPARED || state == STATE_PLAYING || state == STATE_PAUSED || state == STATE_COMPLETED) {
                pause();

                MyLogger.i(TAG, "audio : stop +" + getCurrentPosition());
            } else {
                releaseMediaPlayer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 音频播放释放
     */
    public void release() {
        // After this the instance has no player. prepare would build a new one, but with the
        // handler gone start cannot restart the progress loop.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            setState(STATE_RELEASED);
        }
        // A null handler means release already ran, so a second call returns here and does not
        // unregister twice.
        if (progressHandler == null) {
            return;
        }
        progressHandler.removeCallbacksAndMessages(this);
        progressHandler = null;

        MyLogger.i(TAG, "Released player and Handler");
        EventBus.getDefault().unregister(this);
    }

    /**
     * 音频释放
     */
    public void releaseMediaPlayer() {
        // Unlike release, this keeps the handler and the EventBus registration and does not touch
        // the state field.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        MyLogger.d(TAG, "Released player ");
    }

    /**
     * 播放位置恢复
     */
    public boolean seekTo(int progress) {
        if (mediaPlayer == null || progress < 0) {
            return false;
        }
        // Seeks are asynchronous and complete in onSeekComplete, so the position logged right
        // after may still be the old one.
        if (state == STATE_PREPARED || state == STATE_PLAYING || state == STATE_PAUSED || state == STATE_COMPLETED) {
            mediaPlayer.seekTo(progress);

            MyLogger.i(TAG, "audio : seekTo " + progress);
            MyLogger.i(TAG, "audio : cur position " + getCurrentPosition());
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // After an error, the completion callback that follows moves the state to ERROR_COMPLETED
        // and skips onCompleted, so listeners see only the error.
        if (state == STATE_ERROR) {
            setState(STATE_ERROR_COMPLETED);
        } else if (state != STATE_ERROR_COMPLETED) {
            setState(STATE_COMPLETED);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        setState(STATE_ERROR);
        // Code -38 only sets the error state; no message is built and the listener is not told.
        if (what == -38) {
            // Just ignore it
            return false;
        }
        String msg = "Preparation/playback error (" + what + "): ";
        // default is listed first and falls into the unknown case, so any code not named here is
        // reported as "Unknown error".
        switch (what) {
            default:
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                msg += "Unknown error";
                break;
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                msg += "Server died";
                break;
            case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                msg += "Not valid for progressive playback";
                break;
            case (-1004):
                msg += "I/O error";
                break;
            case (-1007):
                msg += "Malformed";
                break;
            case (-1010):
                msg += "Unsupported";
                break;
            case (-110):
                msg += "Timed out";
                break;
        }
        notifyError(new Exception(msg));
        // Returning false makes MediaPlayer call onCompletion next, which is where ERROR becomes
        // ERROR_COMPLETED.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Marks the end of prepareAsync. The listener learns of it through onPrepared2, called
        // from setState.
        setState(STATE_PREPARED);
        MyLogger.i(TAG, "audio: prepared");
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (listener != null) {
            listener.onBuffering(percent, mode);
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        // Only a seek started by replay triggers start; a seek from seekTo alone just lands.
        if (pendingStart) {
            pendingStart = false;
            MyLogger.i(TAG, "audio ---- . seek completed" + getCurrentPosition());
            start();
            MyLogger.i(TAG, "start ---- . seek completed" + getDuration() + " : " + getCurrentPosition());
        }
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    private void setState(int state) {
        // Records the state and logs it, and forwards only preparing, prepared, playing, paused
        // and completed to the listener. A value not listed here leaves the state unchanged.
        switch (state) {
            case STATE_IDLE:
                this.state = STATE_IDLE;
                MyLogger.i(TAG, "audio : 不可用Idle");
                break;
            case STATE_RELEASED:
                this.state = STATE_RELEASED;
                MyLogger.i(TAG, "audio : 音频播放器被释放");
                break;
            case STATE_INITIALIZED:
                this.state = STATE_INITIALIZED;
                MyLogger.i(TAG, "audio : 设置音频资源完成");
                break;
            case STATE_ERROR:
                this.state = STATE_ERROR;
                MyLogger.i(TAG, "audio : 播放出错 error");
                break;
            case STATE_ERROR_COMPLETED:
                this.state = STATE_ERROR_COMPLETED;
                MyLogger.i(TAG, "audio : 发生错误后的完成");
                break;
            case STATE_PREPARING:
                this.state = STATE_PREPARING;
                if (listener != null) {
                    listener.onPreparing(this, mode);
                }
                MyLogger.i(TAG, "audio : 准备中...");
                break;
            case STATE_PREPARED:
                this.state = STATE_PREPARED;
                if (listener != null) {
                    listener.onPrepared2(this, mode);
                }
                MyLogger.i(TAG, "audio : 已经准备好");
                break;
            case STATE_PLAYING:
                this.state = STATE_PLAYING;
                if (listener != null) {
                    listener.onStarted(this, mode);
                }
                MyLogger.i(TAG, "audio : 开始播放");
                break;
            case STATE_PAUSED:
                this.state = STATE_PAUSED;
                if (listener != null) {
                    listener.onPaused(this, mode);
                }
                MyLogger.i(TAG, "audio : 暂停");
                break;
            case STATE_STOPPED:
                this.state = STATE_STOPPED;
                MyLogger.i(TAG, "audio : 已经停止 stop");
                break;
            case STATE_COMPLETED:
                this.state = STATE_COMPLETED;
                if (listener != null) {
                    listener.onCompleted(this, mode);
                }
                MyLogger.i(TAG, "audio : 已经完成");
                break;
        }
    }

    /**
     * 对音频播放器进行监听
     */
    public interface PlayerListener {
        public void onPreparing(AudioPlayer player, int mode);

        public void onPrepared2(AudioPlayer player, int mode);

        public void onBuffering(int percent, int mode);

        public void onStarted(AudioPlayer player, int mode);

        public void onPaused(AudioPlayer player, int mode);

        public void onCompleted(AudioPlayer player, int mode);

        public void onError2(AudioPlayer player, Exception e, int mode);

        public void onProgress(AudioPlayer player, int progress, int duration, int mode);
    }

    /**
     * 点击电话的回调
     */
    @Subscribe()
    public void onEvent(PhoneReceiverEvent event) {
        // Any non-null phone event interrupts playback, whatever the event carries.
        if (event != null) handleInterruption();
    }

    /**
     * 耳机拔出的操作
     */
    @Subscribe()
    public void onEvent(HeadsetReceverEvent event) {
        // Acts only on an unplug or disconnect event, one whose state is false, and only while
        // playing. Plugging in never resumes playback.
        if (event != null && !event.isEventState() && getState() == STATE_PLAYING) {
            handleInterruption();
        }
    }
}
