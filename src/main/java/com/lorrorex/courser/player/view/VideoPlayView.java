/*
 * Stores certificate values through setCertificateData and passes them on only in onPlayerCreated,
 * so they must be set before the player is made. Every touch goes through onTouchEvent into a
 * single GestureDetector. onDown resets the state, the first onScroll picks one gesture kind that
 * holds until the finger lifts, and ACTION_UP or ACTION_CANCEL carries out any pending seek and
 * hides the gesture views. Each gesture measures from values caught at its start, not step by
 * step.
 */
package com.lorrorex.courser.player.view;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.courser.eventbus.player.ShowBarEvent;
import com.lorrorex.player.widget.IjkVideoView;

import org.greenrobot.eventbus.EventBus;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The course video player: an IjkVideoView that takes the video service's certificate for
 * signed addresses and answers the user's gestures. A tap posts ShowBarEvent keyed
 * "VideoPlayView" to show or hide the page's bars; a sideways drag moves the position (carried
 * out when the finger lifts), an upright drag on the right half sets the volume and on the left
 * half the screen brightness, shown in the gesture views the page hands over.
 */
public class VideoPlayView extends IjkVideoView {

    /**
     * The key the page matches on when it receives ShowBarEvent.
     */
    public static final String EVENT_KEY = "VideoPlayView";

    /**
     * Makes the player for each video that the view opens.
     */
    public abstract static class PlayerProvider extends IjkVideoView.PlayerAgent {
    }

    /**
     * These three gesture views are optional; every use checks for null.
     */
    private ViewGroup gestureContainer;
    private ImageView gestureIcon;
    private TextView gestureTip;
    private GestureDetector gestureDetector;

    /**
     * certKey decides everything: while it is null, the player gets none of the certificate
     * options.
     */
    private String certKey;
    private String certUid;
    private String certResource;
    private String certGenerated;
    private String certExpires;
    private int certPeriod;

    /**
     * One of these is chosen on the first scroll of a touch and kept until the touch ends.
     */
    private static final int GESTURE_NONE = 0;
    private static final int GESTURE_SEEK = 1;
    private static final int GESTURE_VOLUME = 2;
    private static final int GESTURE_BRIGHTNESS = 3;
    private int gestureType = GESTURE_NONE;
    /**
     * The position when the seek began; each scroll step measures the total drag against it.
     */
    private long gestureStartPosition;
    /**
     * -1 means no seek target yet. Only a value of 0 or more is sought when the finger lifts.
     */
    private long gestureTargetPosition = -1;
    private int gestureStartVolume;
    private float gestureStartBrightness;

    public VideoPlayView(Context context) {
        super(context);
        initGestures(context);
    }

    public VideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGestures(context);
    }

    public VideoPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initGestures(context);
    }

    /**
     * The certificate that signs the video's address: key and user, the resource (rsturd), when
     * it was made and when it runs out, and the seconds it is still valid for. Given to the
     * player as format options when the next video is opened.
     */
    public void setCertificateData(String key, String uid, String resource, String generated, String expires, int period) {
        this.certKey = key;
        this.certUid = uid;
        this.certResource = resource;
        this.certGenerated = generated;
        this.certExpires = expires;
        this.certPeriod = period;
    }

    @Override
    protected void onPlayerCreated(IMediaPlayer player) {
        // Only an IjkMediaPlayer takes format options. The other certificate fields are sent as ""
        // when null, and the period is sent as an int.
        if (player instanceof IjkMediaPlayer && certKey != null) {
            IjkMediaPlayer ijkPlayer = (IjkMediaPlayer) player;
            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "cert_key", certKey);
            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "cert_uid", certUid == null ? "" : certUid);
            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "cert_rsturd", certResource == null ? "" : certResource);
            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "cert_generated", certGenerated == null ? "" : certGenerated);
            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "cert_expires", certExpires == null ? "" : certExpires);
            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "cert_period", certPeriod);
        }
    }

    /**
     * The views that show a gesture while it runs: the container is shown during the gesture,
     * the icon tells its kind and the tip its value.
     */
    public void setGesture(ViewGroup container, ImageView typeIcon, TextView tip) {
        this.gestureContainer = container;
        this.gestureIcon = typeIcon;
        this.gestureTip = tip;
        if (container != null) {
            // Kept hidden until a gesture starts.
            container.setVisibility(View.GONE);
        }
    }

    /**
     * True while a gesture is moving the position, so the page leaves its progress views to the
     * gesture.
     */
    public boolean isPlaybackActive() {
        return gestureType == GESTURE_SEEK;
    }

    private void initGestures(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Every new touch clears the kind and the target, so a previous drag cannot carry
                // over.
                gestureType = GESTURE_NONE;
                gestureTargetPosition = -1;
                // Returning true makes onTouchEvent claim the down event, so the rest of the touch
                // reaches this view.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires only for a tap that no second tap follows, so a double tap does not toggle
                // the bars.
                EventBus.getDefault().post(ShowBarEvent.build(EVENT_KEY));
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // e1 can be null, and a zero size would make the fractions below divide by zero.
                if (e1 == null || getWidth() == 0 || getHeight() == 0) {
                    return false;
                }
                // These are totals from where the touch began. dy is flipped so that an upward
                // drag is positive, because screen y grows downward.
                float dx = e2.getX() - e1.getX();
                float dy = e1.getY() - e2.getY();
                if (gestureType == GESTURE_NONE) {
                    // A mostly sideways drag seeks; an exact tie goes to volume or brightness. If
                    // the video is not playing, the method returns false and the kind stays NONE,
                    // so the next scroll step tries again.
                    if (Math.abs(dx) > Math.abs(dy)) {
                        if (!isInPlaybackState()) {
                            return false;
                        }
                        gestureType = GESTURE_SEEK;
                        gestureStartPosition = getCurrentPosition();
                    } else if (e1.getX() > getWidth() / 2f) {
                        gestureType = GESTURE_VOLUME;
                        gestureStartVolume = getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
                    } else {
                        gestureType = GESTURE_BRIGHTNESS;
                        gestureStartBrightness = currentBrightness();
                    }
                    showGestureViews();
                }
                switch (gestureType) {
                    case GESTURE_SEEK:
                        // A drag across the full width gives 1.0; a drag left gives a negative
                        // value.
                        onSeekGesture(dx / getWidth());
                        break;
                    case GESTURE_VOLUME:
                        // Dragging up the full height gives +1, and dragging down gives a negative
                        // value.
                        onVolumeGesture(dy / getHeight());
                        break;
                    case GESTURE_BRIGHTNESS:
                        onBrightnessGesture(dy / getHeight());
                        break;
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the base class reports isCancelOnTouch, touches are refused and no gesture runs.
        if (isCancelOnTouch()) {
            return false;
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // The seek happens once, when the finger lifts or the touch is cancelled, not on each
            // move.
            if (gestureType == GESTURE_SEEK && gestureTargetPosition >= 0) {
                seekTo(gestureTargetPosition);
            }
            gestureType = GESTURE_NONE;
            gestureTargetPosition = -1;
            if (gestureContainer != null) {
                gestureContainer.setVisibility(View.GONE);
            }
        }
        return handled || super.onTouchEvent(event);
    }

    private void showGestureViews() {
        if (gestureContainer != null) {
            gestureContainer.setVisibility(View.VISIBLE);
        }
        if (gestureIcon != null) {
            int icon;
            switch (gestureType) {
                case GESTURE_SEEK:
                    // This is the starting icon; onSeekGesture swaps it between forward and rewind
                    // as the target passes the start position.
                    icon = android.R.drawable.ic_media_ff;
                    break;
                case GESTURE_VOLUME:
                    icon = android.R.drawable.ic_lock_silent_mode_off;
                    break;
                default:
                    icon = android.R.drawable.ic_menu_view;
                    break;
            }
            gestureIcon.setImageResource(icon);
        }
    }

    /**
     * A drag across the whole width moves the position by at most two minutes or the length of
     * the video, whichever is less.
     */
    private void onSeekGesture(float fraction) {
        long duration = getDuration();
        if (duration <= 0) {
            return;
        }
        // Caps the reach. For a 10-minute video the range is 120000 ms, so dragging half the width
        // right from 60000 ms targets 120000 ms; for a 60000 ms video the range is 60000 ms.
        long range = Math.min(duration, 120 * 1000L);
        long target = gestureStartPosition + (long) (fraction * range);
        // Keeps the target between 0 and the duration.
        target = Math.max(0, Math.min(duration, target));
        gestureTargetPosition = target;
        if (gestureIcon != null) {
            gestureIcon.setImageResource(target >= gestureStartPosition
                    ? android.R.drawable.ic_media_ff : android.R.drawable.ic_media_rew);
        }
        // Shows target and duration in seconds, each formatted by DateTimeUtils.
        setTip(DateTimeUtils.formatHourMinuteSecond(target / 1000) + " / " + DateTimeUtils.formatHourMinuteSecond(duration / 1000));
    }

    private void onVolumeGesture(float fraction) {
        AudioManager audioManager = getAudioManager();
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (max <= 0) {
            return;
        }
        // For example, with a maximum of 15 and a start of 5, dragging up 40% of the height adds
        // round(6.0) = 6, giving 11. The tip then reads 11*100/15 = 73%, since the division is in
        // whole numbers.
        int target = Math.max(0, Math.min(max, gestureStartVolume + Math.round(fraction * max)));
        // Flag 0 sets the volume without the system's volume panel or sound.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, target, 0);
        setTip(target * 100 / max + "%");
    }

    private void onBrightnessGesture(float fraction) {
        // Only an Activity has a window whose brightness can change; with any other context the
        // drag does nothing.
        if (!(getContext() instanceof Activity)) {
            return;
        }
        // Keeps the value between 0.01 and 1. For example, a start of 0.5 dragged up 30% of the
        // height gives 0.8 and the tip "80%".
        float target = Math.max(0.01f, Math.min(1f, gestureStartBrightness + fraction));
        Activity activity = (Activity) getContext();
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = target;
        // Changes only this activity's window, not the system setting.
        activity.getWindow().setAttributes(params);
        setTip(Math.round(target * 100) + "%");
    }

    private float currentBrightness() {
        if (getContext() instanceof Activity) {
            float brightness = ((Activity) getContext()).getWindow().getAttributes().screenBrightness;
            // A negative value means the window follows the system brightness, so the gesture
            // starts from 0.5 instead.
            if (brightness >= 0) {
                return brightness;
            }
        }
        return 0.5f;
    }

    private void setTip(String text) {
        if (gestureTip != null) {
            gestureTip.setText(text);
        }
    }
}
