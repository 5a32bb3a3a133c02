package com.lorrorex.courser.player.util;

import android.os.Handler;
import android.os.Message;

/**
 * An abstract class that wraps a periodic countdown. The countdown may
 * be paused, resumed, stopped or moved to a given percentage, and
 * {@link #onFinish()} is called once the remaining time runs out.
 * <p/>
 * The calls to {@link #onTick(long, int)} are synchronized to this object so that
 * one call to {@link #onTick(long, int)} won't occur before the previous
 * callback is complete.  This is only relevant when the implementation of
 * {@link #onTick(long, int)} takes an amount of time to execute that is significant
 * compared to the countdown interval.
 */
public abstract class PeriodicCountdown {

    private final long interval;
    private long remaining;
    private long total;

    private static final int MSG_TICK = 1;
    private static final int MSG_PAUSE = 2;

    /**
     * @param total    The number of millis in the future from the call
     *                 to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                 is called.
     * @param interval The interval along the way to receive
     *                 {@link #onTick(long, int)} callbacks.
     */
    public PeriodicCountdown(long total, long interval) {
        this.total = total;
        this.interval = interval;
        this.remaining = total;
    }

    /**
     * Moves the countdown so that the given percentage of the total has elapsed.
     */
    public final void seekToPercent(int percent) {
        synchronized (PeriodicCountdown.this) {
            // Percent 25 of a 60000 total leaves 45000. Only remaining changes, and a pending tick
            // keeps its timing.
            remaining = (100 - percent) * total / 100;
        }
    }

    public final void stop() {
        // remaining is kept, so a later start() continues from where it stopped.
        mHandler.removeMessages(MSG_TICK);
        mHandler.removeMessages(MSG_PAUSE);
    }

    public final void resume() {
        mHandler.removeMessages(MSG_PAUSE);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TICK), interval);
    }

    public final void pause() {
        mHandler.removeMessages(MSG_TICK);
        // MSG_PAUSE is handled as a no-op marker. Removing MSG_TICK is what halts the countdown.
        mHandler.sendMessageAtFrontOfQueue(mHandler.obtainMessage(MSG_PAUSE));
    }

    /**
     * Start the countdown.
     */
    public synchronized final PeriodicCountdown start() {
        // When nothing is left, onFinish runs at once, inside this call.
        if (remaining <= 0) {
            onFinish();
            return this;
        }

        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TICK), interval);
        return this;
    }

    /**
     * Callback fired on regular interval.
     *
     * @param percent        已经过的百分比
     */
    public abstract void onTick(long millisUntilFinished, int percent);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();


    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * ticks and onFinish run on that thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            synchronized (PeriodicCountdown.this) {
                switch (msg.what) {
                    case MSG_TICK:
                        remaining -= interval;

                        if (remaining <= 0) {
                            onFinish();
                        } else if (remaining < interval) {
                            // Final partial step, so no onTick here. The next tick takes remaining
                            // to zero or below and fires onFinish. With total 10000 and interval
                            // 3000, ticks report 30% and 60%, then a 1000 ms wait ends the
                            // countdown.
                            sendMessageDelayed(obtainMessage(MSG_TICK), remaining);
                        } else {
                            int a = (int) ((total - remaining)*100/total);
                            onTick(remaining, a);
                            sendMessageDelayed(obtainMessage(MSG_TICK), interval);
                        }
                        break;

                    case MSG_PAUSE:
                        break;
                }
            }
        }
    };
}
