/*
 * A three-box time display with two colon separators that runs in one of two modes chosen by show.
 * Mode 1 shows a day label and a clock time for an upcoming event and waits silently until that
 * moment. Mode 2 counts down hours, minutes and seconds to a target time. Each mode owns its own
 * CountDownTimer field, which is created once and reports through CountDownCallback when it
 * finishes. setTimerDestory cancels and clears both timers so that show can start fresh ones.
 */
package com.lorrorex.courser.common.view.countdown;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.courser.R;

import java.text.ParseException;

public class CountDownView extends LinearLayout {

    private TextView hourView;
    private TextView minuteView;
    private TextView secondView;
    private TextView colonView1;
    private TextView colonView2;

    private CountDownTimer todayCountdownTimer;
    private CountDownTimer countdownTimer;

    private static final long SECOND_MILLIS = 1000;
    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000;

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_count_time, this);
        hourView = (TextView) findViewById(R.id.hour);
        minuteView = (TextView) findViewById(R.id.minute);
        secondView = (TextView) findViewById(R.id.second);
        colonView1 = (TextView) findViewById(R.id.colon1);
        colonView2 = (TextView) findViewById(R.id.colon2);
    }

    /**
     * curMillis is the current time, and the other two values are target times on the same
     * millisecond base. countType 1 uses todayTimeMillis, 2 uses countTimeMillis, and any other
     * value leaves the view unchanged.
     */
    public void show(long curMillis, long todayTimeMillis, long countTimeMillis, int countType, final CountDownCallback callback) {
        if (countType == 1) {
            showToday(curMillis, todayTimeMillis, callback);
        } else if (countType == 2) {
            showCountdown(curMillis, countTimeMillis, callback);
        }
    }

    /**
     * 显示今日直播
     */
    private void showToday(long curMillis, final long todayTimeMillis, final CountDownCallback callback) {
        try {
            // If parsing fails, the hour box keeps whatever text it had before.
            String hour = DateTimeUtils.isTodayOrTomorrow(todayTimeMillis);
            hourView.setText(hour);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String time = DateTimeUtils.getHHMMStr(todayTimeMillis);
        // The two colon-separated parts fill the minute and second boxes, so a string such as
        // 09:30 shows 09 and 30 there, with the first colon hidden.
        String[] split = time.split(":");
        minuteView.setText(split[0]);
        secondView.setText(split[1]);

        colonView1.setVisibility(View.INVISIBLE);
        colonView2.setTextColor(getResources().getColor(R.color.cl_649dee));
        hourView.setBackgroundResource(R.drawable.shape_bg_today);
        minuteView.setBackgroundResource(R.drawable.shape_bg_countdown_unstart);
        secondView.setBackgroundResource(R.drawable.shape_bg_countdown_unstart);

        // A timer that already exists is kept, so a repeated show call with a new time or callback
        // does not change the wait until setTimerDestory clears the field.
        if (null == todayCountdownTimer) {
            // The wait lasts until the target time. onTick is empty because the displayed time
            // never changes, and only the finish callback matters. If the target is already past,
            // the timer finishes right after start.
            todayCountdownTimer = new CountDownTimer(todayTimeMillis - curMillis, SECOND_MILLIS) {
                @Override
                public void onTick(long millisUntilFinished) {}

                @Override
                public void onFinish() {
                    if (null != callback) {
                        callback.onTodayFinish();
                    }
                }
            };
            todayCountdownTimer.start();
        }
    }

    /**
     * 显示倒计时
     */
    private void showCountdown(long curMillis, final long countTimeMillis, final CountDownCallback callback) {
        // Zeros fill the boxes until the timer's first tick.
        hourView.setText(String.valueOf("00"));
        minuteView.setText(String.valueOf("00"));
        secondView.setText(String.valueOf("00"));

        colonView1.setVisibility(View.VISIBLE);
        colonView2.setTextColor(getResources().getColor(R.color.cl_f6444b));
        hourView.setBackgroundResource(R.drawable.shape_bg_countdown_time);
        minuteView.setBackgroundResource(R.drawable.shape_bg_countdown_time);
        secondView.setBackgroundResource(R.drawable.shape_bg_countdown_time);

        if (null == countdownTimer) {
            countdownTimer = new CountDownTimer(countTimeMillis - curMillis, SECOND_MILLIS) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Remaining milliseconds are truncated to whole seconds and then split. For
                    // example, 3725999 ms gives 3725 s, shown as 01, 02 and 05. Hours are not
                    // capped at 24, so 100 hours or more shows three digits.
                    int time = (int) (millisUntilFinished / SECOND_MILLIS);
                    int hour = time / 3600;
                    int minute = time / 60 % 60;
                    int second = time % 60;

                    hourView.setText(String.valueOf(formatTwoDigits(hour)));
                    minuteView.setText(String.valueOf(formatTwoDigits(minute)));
                    secondView.setText(String.valueOf(formatTwoDigits(second)));
                }

                @Override
                public void onFinish() {
                    hourView.setText(String.valueOf("00"));
                    minuteView.setText(String.valueOf("00"));
                    secondView.setText(String.valueOf("00"));

                    if (null != callback) {
                        callback.onCountdownFinish();
                    }
                }
            };
            countdownTimer.start();
        }
    }

    /**
     * Pads single digits with a leading zero, so 7 becomes 07 and 12 stays 12.
     */
    private static String formatTwoDigits(int time) {
        String strTime;
        if (time < 10) {
            strTime = "0" + time;
        } else {
            strTime = "" + time;
        }

        return strTime;
    }

    /**
     * 取消计时
     */
    public void setTimerDestory() {
        // Nulling the fields in the cancel helpers is what lets the next show call build a new
        // timer. A view switched from mode 1 to mode 2 keeps the first timer running until this is
        // called.
        cancelTodayTimer();
        cancelCountdownTimer();
    }

    private void cancelTodayTimer() {
        if (null != todayCountdownTimer) {
            todayCountdownTimer.cancel();
            todayCountdownTimer = null;
        }
    }

    private void cancelCountdownTimer() {
        if (null != countdownTimer) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }


    public interface CountDownCallback {
        void onTodayFinish();

        void onCountdownFinish();
    }
}
