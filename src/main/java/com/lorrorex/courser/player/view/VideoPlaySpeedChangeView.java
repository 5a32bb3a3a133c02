/*
 * Shows a playback speed between two buttons and reports each change to a SpeedChangeListener.
 * Each click compares the current value with minSpeed or maxSpeed before stepping it by
 * speedInterval. setCurrentSpeed then rounds it to one decimal, refreshes the label and notifies
 * the listener. A click at a limit disables that button and reports onSpeedError with code 12
 * instead. Pressing the other button enables it again, and resetSpeed returns to 1.0 with both
 * buttons enabled.
 */
package com.lorrorex.courser.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Locale;

/**
 * 自定义播放速度变化widget
 */
public class VideoPlaySpeedChangeView extends LinearLayout implements View.OnClickListener {
    private static final double DEFAULT_SPEED = 1d;

    private static final double SPEED_STEP = 0.5;

    /**
     * Formatted with the device's default locale, so the decimal separator follows it: 1.5 can
     * appear as 1,5 X.
     */
    private static final String SPEED_FORMAT = "%.1f X";

    private static final double MIN_SPEED = 0.5d;

    private static final double MAX_SPEED = 4d;

    /**
     * Passed to onSpeedError whenever a click is refused at either limit.
     */
    private static final int ERROR_CODE_OUT_OF_RANGE = 12;

    ImageButton speedUpButton;

    ImageButton speedDownButton;

    private TextView speedText;

    private SpeedChangeListener speedListener;

    // 当前速度
    private double currentSpeed = DEFAULT_SPEED;

    // 每次开关档位
    private double speedInterval = SPEED_STEP;

    // 当前最小速度
    private double minSpeed = MIN_SPEED;

    // 当前最大速度
    private double maxSpeed = MAX_SPEED;

    public VideoPlaySpeedChangeView(Context context) {
        super(context);
        initViews();
    }

    public VideoPlaySpeedChangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.view_video_speed_change,
                this, true);
        speedUpButton = (ImageButton) v.findViewById(R.id.ibtn_speed_up);
        speedDownButton = (ImageButton) v.findViewById(R.id.ibtn_speed_down);
        speedUpButton.setOnClickListener(this);
        speedDownButton.setOnClickListener(this);

        // 初始化倍速控制界面
        speedText = (TextView) v.findViewById(R.id.tv_current_speed);
        setCurrentSpeed(false);
    }

    /**
     * Rounding to one decimal removes floating-point drift from repeated steps:
     * 0.30000000000000004 * 10 rounds to 3, which gives 0.3. The listener is told on every call,
     * including resetSpeed; during construction it is still null, so nothing is sent.
     */
    private void setCurrentSpeed(boolean isUp) {
        currentSpeed = Math.round(currentSpeed * 10)/10D;
        speedText.setText(String.format(Locale.getDefault(), SPEED_FORMAT, currentSpeed));
        if (speedListener != null) {
            speedListener.onSpeedChanged(currentSpeed, isUp);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_speed_down:
                // The limit is checked before stepping. With the defaults, one click goes 1.0 → 0.5.
                // The next click, at 0.5, is refused, which disables the button and raises
                // onSpeedError.
                if (!(currentSpeed <= minSpeed)) {
                    speedUpButton.setEnabled(true);
                    currentSpeed = currentSpeed - speedInterval;
                    setCurrentSpeed(false);

                    CourserApplication.getInstance().onEvent("Video_SpeedDown");
                } else {
                    speedDownButton.setEnabled(false);
                    if (speedListener != null) {
                        speedListener.onSpeedError(ERROR_CODE_OUT_OF_RANGE, "非值域范围内");
                    }
                }
                break;
            case R.id.ibtn_speed_up:
                // With the defaults, six clicks take 1.0 to 4.0. The seventh is refused, disables
                // this button and raises onSpeedError.
                if (!(currentSpeed >= maxSpeed)) {
                    currentSpeed = currentSpeed + speedInterval;
                    setCurrentSpeed(true);

                    CourserApplication.getInstance().onEvent("Video_SpeedUp");
                    speedDownButton.setEnabled(true);
                } else {
                    if (speedListener != null) {
                        speedListener.onSpeedError(ERROR_CODE_OUT_OF_RANGE, "非值域范围内");
                    }
                    speedUpButton.setEnabled(false);
                }
                break;
        }

        // Every click, refused ones included, is reported to Sensors Data after it is handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);;
    }

    public void setOnSpeedChangeListener(SpeedChangeListener listener) {
        speedListener = listener;
    }

    public interface SpeedChangeListener {
        void onSpeedChanged(double newSpeed, boolean isSpeedUp);

        void onSpeedError(int code, String message);
    }

    /**
     * The listener is told with isSpeedUp false before both buttons are enabled again.
     */
    public void resetSpeed() {
        currentSpeed = DEFAULT_SPEED;
        setCurrentSpeed(false);
        speedUpButton.setEnabled(true);
        speedDownButton.setEnabled(true);
    }

    /**
     * Takes effect on the next click; the current value is not stepped again.
     */
    public void setInterval(double speedInterval) {
        this.speedInterval = speedInterval;
    }

    /**
     * New limits apply only to later clicks. The current speed is not clamped, and a disabled
     * button stays disabled until the other button or resetSpeed enables it.
     */
    public void setSpeedLimit(double minSpeed, double maxSpeed) {
        this.minSpeed = minSpeed;
        this.maxSpeed = maxSpeed;
    }

    public double getCurrentSpeed() {
        return currentSpeed;
    }
}
