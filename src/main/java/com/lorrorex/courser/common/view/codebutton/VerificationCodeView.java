/*
 * Turns a text view into a countdown button. start first checks the listener's canStart. A
 * java.util.Timer then ticks once a second and posts each tick to the given Activity's UI thread,
 * where the view is disabled and onCountDown gets the remaining seconds. At zero the view is
 * re-enabled and onFinished is called. stop only halts the ticks, while finish also restores the
 * full count and reports completion.
 */
package com.lorrorex.courser.common.view.codebutton;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 为按钮添加倒计时功能
 */
public class VerificationCodeView extends AppCompatTextView {
    /**
     * Length of a countdown in seconds. start(Activity, int) overwrites it, and later calls to
     * start(Activity) reuse that value.
     */
    private int totalSeconds = 60;
    private int remainingSeconds = 0;
    /**
     * Holds the last answer from the listener's canStart. It starts false, so with no listener
     * ever set, start returns without running.
     */
    private boolean canStart;
    private VerificationCodeListener countDownListener;
    TimerTask task = null;
    Timer timer = new Timer();
    private Activity activity;

    public VerificationCodeView(Context context) {
        super(context);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerificationCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public VerificationCodeListener getOnCountDownListener() {
        return countDownListener;
    }

    /**
     * must call this method, otherwise the countdown never starts
     */
    public void setOnCountDownListener(VerificationCodeListener countDownListener) {
        this.countDownListener = countDownListener;
    }

    public void start(Activity activity) {
        if (countDownListener != null) {
            canStart = countDownListener.canStart();
        }
        if (!canStart) {
            return;
        }
        // The Activity is kept because the timer ticks on a background thread and needs it to
        // reach the UI thread.
        this.activity = activity;
        startTimer();
    }
    /**
     * set the countdown seconds before starting
     */
    public void start(Activity activity, int duration) {
        if (countDownListener != null) {
            canStart = countDownListener.canStart();
        }
        if (!canStart) {
            return;
        }
        this.totalSeconds = duration;
        this.activity = activity;
        startTimer();
    }

    /**
     * cancel the countdown and enable the view again
     */
    public void stop() {
        // Without an earlier start there is no task, so nothing changes. Unlike finish, the
        // remaining count is left as is and the listener is not told.
        if (task == null) return;
        task.cancel();
        setEnabled(true);
    }

    /**
     * cancel the countdown, reset it and notify the listener
     */
    public void finish() {
        if (task == null) return;
        task.cancel();
        setEnabled(true);
        remainingSeconds = totalSeconds;
        if (countDownListener != null) {
            countDownListener.onFinished();
        }
    }

    private void startTimer() {
        remainingSeconds = totalSeconds;
        task = new TimerTask() {

            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // At zero the view is re-enabled, onFinished runs and the task cancels
                        // itself. Any positive value keeps the view disabled, so it cannot be
                        // tapped again mid-countdown.
                        if (remainingSeconds <= 0) {
                            setEnabled(true);
                            if (countDownListener != null) {
                                countDownListener.onFinished();
                            }
                            task.cancel();
                        } else {
                            setEnabled(false);
                            if (countDownListener != null) {
                                countDownListener.onCountDown(remainingSeconds);
                            }
                        }

                        remainingSeconds--;

                    }
                });
            }
        };

        // Decrementing before scheduling makes the first tick, which runs at once, see
        // totalSeconds minus one. With 60, ticks report 59 down to 1, and the tick at 0 finishes.
        remainingSeconds--;
        timer.schedule(task, 0, 1000);
    }

    public interface VerificationCodeListener {

        void onCountDown(int remainingSeconds);

        void onFinished();

        boolean canStart();
    }
}
