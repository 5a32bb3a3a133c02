/*
 * Keeps one shared AudioManager handle, switches call audio between the loudspeaker and the
 * earpiece, adjusts the music stream volume and reports which output device is attached. init must
 * run first: it fetches the AudioManager, sets communication mode and turns the speaker on, and
 * every method except getState uses that handle. The state field only records which of the three
 * use methods ran last; it is never read back from the system.
 */
package com.lorrorex.courser.threescreen.e;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

/**
 * 扬声器管理类
 */

public class AudioRouteManager {

    /**
     * Created by getInstance on the first call that finds it null.
     */
    private static AudioRouteManager instance;

    /**
     * Values kept in state: speaker, earpiece, and earpiece with the music stream pushed to full
     * volume.
     */
    public static final int STATE_SPEAKER = 0;
    public static final int STATE_EARPIECE = 1;
    public static final int STATE_EARPIECE_LOUD = 2;

    private Context context;
    private AudioManager audioManager;
    private int state = STATE_SPEAKER;


    /**
     * Returns the shared instance, creating it when none exists yet; a newly created object has no
     * AudioManager until init runs.
     */
    public static AudioRouteManager getInstance()
    {
        if (instance == null)
        {
            synchronized (AudioRouteManager.class)
            {
                instance = new AudioRouteManager();
            }
        }
        return instance;
    }

    public void init(Context context)
    {
        this.context = context;
        configureAudio();
    }

    /**
     * Communication mode is used from API 11 up and call mode below it. The speaker is then
     * switched on, which matches the default STATE_SPEAKER, so state and routing agree after init.
     */
    private void configureAudio()
    {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else
        {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
        }
        audioManager.setSpeakerphoneOn(true);
    }

    public int getState()
    {
        return state;
    }

    /**
     * Routes audio to the earpiece and sets the music stream to a maximum in one step; flag 0
     * shows no volume panel and plays no sound. Below API 11 the level used is the ring stream's
     * maximum, not the music stream's.
     */
    public void useLoudEarpiece() {
        state = STATE_EARPIECE_LOUD;
        audioManager.setSpeakerphoneOn(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        } else
        {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_RING), 0);
        }
    }

    public void useEarpiece() {
        state = STATE_EARPIECE;
        audioManager.setSpeakerphoneOn(false);
    }

    public void useSpeaker() {
        state = STATE_SPEAKER;
        audioManager.setSpeakerphoneOn(true);
    }

    /**
     * Raises the music stream by one step only while it is below its maximum; FLAG_SHOW_UI makes
     * the system show its volume panel.
     */
    public void increaseVolume()
    {
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (currentVolume < maxVolume)
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                    AudioManager.FLAG_SHOW_UI);
    }

    /**
     * Lowers the music stream by one step only while it is above zero, so at zero nothing changes
     * and no panel appears.
     */
    public void decreaseVolume()
    {
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (currentVolume > 0)
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                    AudioManager.FLAG_SHOW_UI);
    }

    public void raiseStreamVolume(Context context)
    {
        adjustVolume(context, true);
    }

    public void lowerStreamVolume(Context context)
    {
        adjustVolume(context, false);
    }

    /**
     * Works out the next level up or down and applies it only if it stays within 0..max. For
     * example, at 15 with a maximum of 15 a raise gives 16 and is dropped, while a lower sets 14
     * with the sound and vibrate flags.
     */
    private void adjustVolume(Context context, boolean isRaise)
    {
        int vol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (isRaise)
        {
            vol = vol + 1;
        }
        else
        {
            vol = vol - 1;
        }
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        if ((vol >= 0) && (vol <= max))
        {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, vol,
                    AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_VIBRATE);
        }
    }

    // 获取输出设备
    public int getOutputDeviceType()
    {
        // 是否线控
        boolean wiredHeadsetOn = audioManager.isWiredHeadsetOn();
        // Classifies the current output. It returns 1 for a wired headset, which is checked first
        // so it wins over Bluetooth, and -1 when the device has no Bluetooth adapter. It returns 2
        // when the adapter is on and an A2DP, headset or health profile is connected. Otherwise it
        // returns -2, which also covers a switched-off adapter.
        if (wiredHeadsetOn)
        {
            return 1;
        }

        // 是否蓝牙
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null)
        {
            // 不支持手机蓝牙设备
            return -1;
        }
        else if (adapter.isEnabled())
        {
            int a2dp = adapter.getProfileConnectionState(BluetoothProfile.A2DP);
            int headset = adapter.getProfileConnectionState(BluetoothProfile.HEADSET);
            int health = adapter.getProfileConnectionState(BluetoothProfile.HEALTH);

            // flag takes the connection state of the first connected profile, in A2DP, headset,
            // health order; only whether it differs from -1 matters for the result.
            int flag = -1;
            if (a2dp == BluetoothProfile.STATE_CONNECTED)
            {
                flag = a2dp;
            }
            else if (headset == BluetoothProfile.STATE_CONNECTED)
            {
                flag = headset;
            }
            else if (health == BluetoothProfile.STATE_CONNECTED)
            {
                flag = health;
            }

            // 蓝牙头戴式耳机，支持蓝牙A2DP或者蓝牙耳机的HEADSET规范
            if (flag != -1) { return 2; }
        }

        // 扬声器
        return -2;
    }
}
