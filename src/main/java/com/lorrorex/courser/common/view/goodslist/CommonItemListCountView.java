/*
 * Shows a live countdown to an absolute end time in milliseconds, with a prefix chosen by type.
 * setTsacenTime records the end time and, when the type changes, writes the text at once and
 * restarts the timer through onAttachedToWindow. Attaching starts a one-second PeriodicCountdown
 * if time remains, and detaching stops it. When the countdown ends, or the end time has already
 * passed on attach, the OnTimeOverListener receives the current type.
 */
package com.lorrorex.courser.common.view.goodslist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.courser.player.util.PeriodicCountdown;

@SuppressLint("AppCompatCustomView")
public class CommonItemListCountView extends TextView {

    private CountdownTimer countdownTimer;
    private OnTimeOverListener timeOverListener;
    /**
     * Absolute end time compared with System.currentTimeMillis(). It is 0 until set, so attaching
     * before any setTsacenTime call reports time-over at once.
     */
    private long endTime = 0;
    private String countdownText = "";
    /**
     * Last type passed to setTsacenTime; because it starts at 0, the first non-zero type always
     * takes the restart path.
     */
    private int type = 0;

    public CommonItemListCountView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public CommonItemListCountView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public CommonItemListCountView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
    }

    public void setTsacenTime(long endTime, int type) {
        // A negative end time is ignored completely, keeping the previous end time and timer.
        if (endTime < 0) {
            return;
        }
        this.endTime = endTime;
        // If the type is unchanged, only endTime is stored, and a running timer keeps its original
        // duration until a detach and reattach stop and recreate it.
        if (type != 0 && this.type != type) {
            long times = this.endTime - System.currentTimeMillis();
            switch (type) {
                case 1:
                    countdownText = "距开课还有 " + DateTimeUtils.getDayHHMMSS(times);
                    break;
                case 2:
                    countdownText = "距活动结束还有 " + DateTimeUtils.getDayHHMMSS(times);
                    break;
                default:
                    countdownText = "距活动结束还有 " + DateTimeUtils.getDayHHMMSS(times);
                    break;
            }
            setCountdownText(countdownText);
            // type is set before the timer restarts, so onTick and the finish callback use the new
            // prefix.
            this.type = type;
            stopTimer();
            onAttachedToWindow();
        } else {
            this.type = type;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if ((endTime - System.currentTimeMillis()) > 0) {
            // The null check stops a second attach from starting a duplicate timer.
            if (countdownTimer == null) {
                countdownTimer = new CountdownTimer(endTime - System.currentTimeMillis(), 1000L);
                countdownTimer.start();
            }
        } else {
            onCountdownFinished();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopTimer();
    }

    private void onCountdownFinished() {
        stopTimer();
        if (timeOverListener != null) {
            timeOverListener.onTimeOver(type);
        }
    }

    private void setCountdownText(final String text) {
        setText(text);
    }

    public void setOnCommonItemListCuontTimeOverListener(OnTimeOverListener timeOverListener) {
        this.timeOverListener = timeOverListener;
    }

    private void stopTimer() {
        if (countdownTimer != null) {
            countdownTimer.stop();
            countdownTimer = null;
        }
    }

    class CountdownTimer extends PeriodicCountdown {

        public CountdownTimer(long totalTime, long interval) {
            super(totalTime, interval);
        }

        @Override
        public void onTick(long restTime, int millisUntilFinished) {
            // Uses the same prefix choice as setTsacenTime, driven by the restTime passed in by
            // the timer on each one-second tick.
            switch (type) {
                case 1:
                    countdownText = "距开课还有 " + DateTimeUtils.getDayHHMMSS(restTime);
                    break;
                case 2:
                    countdownText = "距活动结束还有 " + DateTimeUtils.getDayHHMMSS(restTime);
                    break;
                default:
                    countdownText = "距活动结束还有 " + DateTimeUtils.getDayHHMMSS(restTime);
                    break;
            }
            setCountdownText(countdownText);
        }

        @Override
        public void onFinish() {
            onCountdownFinished();
        }
    }

    public interface OnTimeOverListener {
        void onTimeOver(int type);
    }
}
