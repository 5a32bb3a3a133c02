/*
 * Extends IjkVideoView with separate live-page extras. setGesture() installs a GestureDetector
 * that onTouchEvent() feeds. Touch-down records the music volume and window brightness, each
 * vertical scroll sets a level relative to those values, and the supplied views show it until the
 * finger lifts. An optional TableLayout is rebuilt with the video's size and position when it is
 * set and after each touch ends. The remaining methods wrap the player or draw the view into a
 * bitmap.
 */
package com.lorrorex.courser.live.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.lorrorex.courser.R;
import com.lorrorex.player.widget.IjkVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 直播视频: the IjkVideoView of the live page, with volume (right half) and brightness (left half)
 * swipe gestures shown in the gesture views, a debug info table and the page orientation.
 */
public class LiveVideoView extends IjkVideoView {

    private ViewGroup gestureContainer;
    private ImageView gestureIcon;
    private TextView gestureTip;
    private GestureDetector gestureDetector;
    /**
     * Volume at touch-down; each scroll adds to this value rather than to the last level set, so
     * the change follows the total finger travel since the touch began.
     */
    private int startVolume;
    /**
     * Window brightness at touch-down, from 0 to 1, or 0.5 when the window follows the system
     * setting.
     */
    private float startBrightness;
    private TableLayout hudView;
    /**
     * Only stored and returned here; setOrientation() also requests a new layout pass.
     */
    private int orientation = Configuration.ORIENTATION_PORTRAIT;

    public LiveVideoView(Context context) {
        super(context);
    }

    public LiveVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public IMediaPlayer getMediaPlayer() {
        return getPlayer();
    }

    /**
     * Stops the current video and lets its player go; the path is kept, so resume() opens it
     * again.
     */
    public void reset() {
        stopPlayback();
    }

    /**
     * Takes the picture off the surface: the player keeps playing without a display.
     */
    public void releaseOutput() {
        IMediaPlayer player = getPlayer();
        if (player != null) {
            player.setDisplay(null);
        }
    }

    /**
     * The view's current drawing as a bitmap, or null before it has a size.
     */
    public Bitmap getScreenshot() {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        // A new ARGB_8888 bitmap on each call at 4 bytes per pixel, e.g. about 2.6 MB for a
        // 1080x608 view; the caller owns it.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        requestLayout();
    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * A table that shows the video's size and position while it plays.
     */
    public void setHudView(TableLayout hudView) {
        this.hudView = hudView;
        updateHud();
    }

    private void updateHud() {
        if (hudView == null) {
            return;
        }
        // The rows are rebuilt from scratch, so the table holds a snapshot; the position changes
        // only when setHudView() is called or a touch ends.
        hudView.removeAllViews();
        IMediaPlayer player = getPlayer();
        addHudRow("size", player == null ? "-" : player.getVideoWidth() + "x" + player.getVideoHeight());
        addHudRow("position", getCurrentPosition() + "ms");
    }

    private void addHudRow(String name, String value) {
        TableRow row = new TableRow(getContext());
        TextView nameView = new TextView(getContext());
        nameView.setText(name);
        TextView valueView = new TextView(getContext());
        valueView.setText(value);
        row.addView(nameView);
        row.addView(valueView);
        hudView.addView(row);
    }

    /**
     * A vertical swipe on the right half changes the music volume, on the left half the window
     * brightness; the container shows the icon and the level while the finger is down.
     */
    public void setGesture(ViewGroup container, ImageView icon, TextView tip) {
        this.gestureContainer = container;
        this.gestureIcon = icon;
        this.gestureTip = tip;
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                startVolume = getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
                startBrightness = currentBrightness();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (e1 == null || e2 == null || getHeight() <= 0) {
                    return false;
                }
                // e1 is the touch-down event, so deltaY is the total travel, positive when the
                // finger moves up; e.g. down at y=500 and now at y=200 gives 300.
                float deltaY = e1.getY() - e2.getY();
                // Mostly horizontal drags are ignored, so sideways swipes change nothing.
                if (Math.abs(deltaY) < Math.abs(e2.getX() - e1.getX())) {
                    return false;
                }
                // The side comes from where the finger went down, so crossing the middle during a
                // swipe does not switch controls.
                if (e1.getX() > getWidth() / 2f) {
                    // Travel is scaled by view height: 300 px up in a 600 px view gives +0.5, and
                    // a full-height swipe spans the whole range.
                    changeVolume(deltaY / getHeight());
                } else {
                    changeBrightness(deltaY / getHeight());
                }
                return true;
            }
        });
    }

    private void changeVolume(float fraction) {
        AudioManager audioManager = getAudioManager();
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (max <= 0) {
            return;
        }
        // Example: max 15, start 5 and fraction 0.5 give round(7.5) = 8, so 13, clamped to 0..max.
        // The percent shown is the integer 13 * 100 / 15 = 86.
        int target = Math.max(0, Math.min(max, startVolume + Math.round(fraction * max)));
        // Flags 0 means no system volume panel and no sound; the gesture views show the level
        // instead.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, target, 0);
        showGesture(target > 0 ? R.drawable.video_sound : R.drawable.video_sound_off, target * 100 / max);
    }

    private float currentBrightness() {
        if (getContext() instanceof Activity) {
            float brightness = ((Activity) getContext()).getWindow().getAttributes().screenBrightness;
            // screenBrightness is negative while the window follows the system brightness, and the
            // mid value 0.5 is then used as the start.
            if (brightness >= 0) {
                return brightness;
            }
        }
        return 0.5f;
    }

    private void changeBrightness(float fraction) {
        if (!(getContext() instanceof Activity)) {
            return;
        }
        Window window = ((Activity) getContext()).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Example: start 0.5 and fraction -0.6 give -0.1, which is clamped to 0.01 and shown as 1
        // %; the lower bound keeps the value above 0.
        lp.screenBrightness = Math.max(0.01f, Math.min(1f, startBrightness + fraction));
        window.setAttributes(lp);
        showGesture(R.drawable.video_light, (int) (lp.screenBrightness * 100));
    }

    private void showGesture(int iconRes, int percent) {
        if (gestureContainer != null) {
            gestureContainer.setVisibility(View.VISIBLE);
        }
        if (gestureIcon != null) {
            gestureIcon.setImageResource(iconRes);
        }
        if (gestureTip != null) {
            gestureTip.setText(percent + " %");
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Gesture handling is skipped while isCancelOnTouch() returns true; the event still
        // reaches super either way.
        if (gestureDetector != null && !isCancelOnTouch()) {
            gestureDetector.onTouchEvent(event);
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                if (gestureContainer != null) {
                    gestureContainer.setVisibility(View.GONE);
                }
                updateHud();
            }
        }
        return super.onTouchEvent(event);
    }
}
