/*
 * Button with a styled background that runs an Android CountDownTimer and reports each tick and
 * the finish to one listener. startCountDown creates the timer lazily. onFinish and
 * onDetachedFromWindow both go through cancelCountDown, which drops the timer so the next start
 * builds a fresh one.
 */
package com.lorrorex.lx_gold.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.lorrorex.lx_gold.R;

public class CountDownButton extends AppCompatButton {
    private CountDownTimer countDownTimer;
    public OnCountDownFinishListener onCountDownFinishListener;

    public CountDownButton(Context context) {
        this(context, null);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CountDownButton);
        // Falls back to shape_bg_count_down when the backgroundRes attribute is absent.
        int backgroundRes = typedArray.getResourceId(R.styleable.CountDownButton_backgroundRes, R.drawable.shape_bg_count_down);
        typedArray.recycle();
        setBackgroundResource(backgroundRes);
    }

    public void startCountDown(long millisInFuture, long countDownInterval) {
        // The arguments matter only when no timer exists; while one is held, start is called again
        // on it with its first duration and interval.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(millisInFuture, countDownInterval) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (onCountDownFinishListener != null) {
                        onCountDownFinishListener.onCountDownTick(millisUntilFinished);
                    }
                }

                @Override
                public void onFinish() {
                    // Clearing the timer before notifying lets the listener call startCountDown
                    // from onCountDownFinish and get a new timer with new arguments.
                    cancelCountDown();
                    if (onCountDownFinishListener != null) {
                        onCountDownFinishListener.onCountDownFinish();
                    }
                }
            };
        }
        countDownTimer.start();
    }

    public void setOnCountDownFinishListener(OnCountDownFinishListener onCountDownFinishListener) {
        this.onCountDownFinishListener = onCountDownFinishListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops ticks from reaching the listener after the button leaves the window.
        cancelCountDown();
    }

    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public interface OnCountDownFinishListener {
        void onCountDownFinish();

        void onCountDownTick(long millisUntilFinished);
    }
}
