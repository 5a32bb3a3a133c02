/*
 * A TextView that counts down to a target time, showing "距活动开始" or "距活动结束" before the remaining
 * time depending on the type last set. setTsacenTime sets the target, writes the first text and
 * starts a PeriodicCountdown that ticks every 1000 ms. Attaching to a window restarts the timer,
 * and detaching cancels it. When time runs out, the listener receives the last type.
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
public class NewCommonItemListCountView extends TextView {

    private OnTimeOverListener timeOverListener;
    //判断是开始倒计时，还是结束倒计时
    private int lastType = 0;
    //目标时间
    private long targetTime = 0;
    /**
     * Holds the most recent countdown text, shared by setTsacenTime and each tick.
     */
    private String countText = "";

    private CountDownHelper countDownHelper;

    public NewCommonItemListCountView(Context context) {
        super(context);
        initView(context, null);
    }

    public NewCommonItemListCountView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }


    public NewCommonItemListCountView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }


    /**
     * A negative finishTime returns early and leaves the previous target and any running timer in
     * place. Type 0 only records the type. Any other type rewrites the text and restarts the timer
     * when the type differs from lastType or a timer already exists; a repeated type with no
     * running timer just stores the new target.
     */
    public void setTsacenTime(long finishTime, int type) {
        if (finishTime < 0) {
            return;
        }
        targetTime = finishTime;

        if (type != 0 ) {
            // The text and the timer restart when the type changes or a timer is already running,
            // so a running timer takes the new duration.
            if ( lastType != type || null != countDownHelper) {
                // Type 1 uses the start wording; every other non-zero type uses the end wording.
                long time = targetTime - System.currentTimeMillis();
                if ( type == 1 ) {
                    countText = "距活动开始 " + DateTimeUtils.getNewCommonProductDayHHMMSS(time);
                } else {
                    countText = "距活动结束 " + DateTimeUtils.getNewCommonProductDayHHMMSS(time);
                }
                showText(countText);
                lastType = type;
                // Called directly to start the timer. A timer that already exists is replaced.
                cancelTimer();
                onAttachedToWindow();
            }
        } else {
            lastType = type;
        }

    }


    /**
     * If the target is still in the future and no timer exists, a timer is created for the
     * remaining milliseconds. If the target has already passed, the time-over handling runs at
     * once and notifies the listener.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if ((targetTime - System.currentTimeMillis()) > 0) {
            if (null == countDownHelper) {
                countDownHelper = new CountDownHelper(targetTime - System.currentTimeMillis(), 1000);
                countDownHelper.start();
            }
        } else {
            onTimeOver();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling on detach stops ticks for a view that is off screen; attaching again
        // recreates the timer from targetTime.
        cancelTimer();
    }


    /**
     * Cancels the timer before notifying, so a listener that calls setTsacenTime again starts from
     * a clean state.
     */
    private void onTimeOver() {
        cancelTimer();
        if (null != timeOverListener) {
            timeOverListener.onTimeOver(lastType);
        }
    }

    private void showText(String text) {
        setText(text);
    }

    public void setOnCommonItemListCuontTimeOverListener(OnTimeOverListener listener) {
        timeOverListener = listener;
    }

    class CountDownHelper extends PeriodicCountdown {
        public CountDownHelper(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished, int precent) {
            // Any lastType other than 1 shows the end wording, matching setTsacenTime.
            if ( lastType !=1 ) {
                countText = "距活动结束 " + DateTimeUtils.getNewCommonProductDayHHMMSS(millisUntilFinished);
            } else {
                countText = "距活动开始 " + DateTimeUtils.getNewCommonProductDayHHMMSS(millisUntilFinished);
            }
            showText(countText);
        }

        @Override
        public void onFinish() {
            onTimeOver();
        }
    }

    private void initView(Context context, AttributeSet attrs) {
    }

    /**
     * Nulling the helper after stopping it is what allows onAttachedToWindow to create a new one.
     */
    private void cancelTimer() {
        if (null != countDownHelper) {
            countDownHelper.stop();
            countDownHelper = null;
        }
    }

    public interface OnTimeOverListener {
        void onTimeOver(int type);
    }
}
