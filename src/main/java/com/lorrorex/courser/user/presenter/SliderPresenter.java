/*
 * Runs a two-request slider check. showStart asks for a start token (sliderStk) for a phone, and
 * the user drags the slider (onSliderViewEnd). Once both have happened, showEnd trades the token
 * for an end token (endStk), which checkSliderEnd and showError can later submit. The flags
 * startBackState and viewEndState record which of the reply and the drag has arrived, so whichever
 * comes second calls scheduleSliderBack. That step keeps at least delayMillis between the start
 * request and the end request, posting delayedBackTask on a Handler when the drag was quicker.
 */
package com.lorrorex.courser.user.presenter;

import android.os.Handler;
import android.text.TextUtils;

import com.lorrorex.base.Callback;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.courser.bean.user.SliderEndData;
import com.lorrorex.courser.bean.user.SliderStartData;
import com.lorrorex.courser.user.account.UserVerifyRepository;
import com.lorrorex.courser.user.contract.SliderContract;

public class SliderPresenter implements SliderContract.SliderView {

    private String phone;

    /**
     * startTime is stamped when the start request is sent and endTime when the drag ends;
     * scheduleSliderBack zeroes both.
     */
    private long startTime, endTime;
    private boolean startBackState, viewEndState;
    private String sliderStk;
    private String endStk;

    protected UserVerifyRepository model;
    protected SliderContract.SliderPresenter view;

    public SliderPresenter(SliderContract.SliderPresenter view) {
        model = new UserVerifyRepository();
        this.view = view;
    }

    @Override
    public void showStart(final String phone) {
        this.phone = phone;
        sliderStk = null;
        startTime = System.currentTimeMillis();
        model.requestStart(phone, new Callback<SliderStartData>() {
            @Override
            public void onAccept(SliderStartData stkData) {
                if (stkData != null) {

                    // Only brco 203 with a non-empty stk arms the flow; any other reply reports
                    // onStartLoaded and leaves startBackState false.
                    if (stkData.rpbd != null && stkData.rpbd.brco == 203) {
                        if (!TextUtils.isEmpty(stkData.rpbd.stk)) {
                            sliderStk = stkData.rpbd.stk;
                            startBackState = true;
                            MyLogger.e("dev", "dev onSuccess stk=" + sliderStk + " sliderStartBackState=" + startBackState + " sliderViewEndState =" + viewEndState);
                            // If the drag finished before this reply, proceed now instead of
                            // waiting for another drag.
                            if (viewEndState) {
                                scheduleSliderBack();
                            }
                            if (view != null) {
                                view.onStartSuccess(SliderPresenter.this.phone, stkData);
                            }
                        } else {
                            startBackState = false;
                            sliderStk = null;
                            if (view != null) {
                                view.onStartLoaded(SliderPresenter.this.phone, stkData);
                            }
                        }
                    } else {
                        startBackState = false;
                        if (view != null) {
                            view.onStartLoaded(SliderPresenter.this.phone, stkData);
                        }
                    }
                }
            }

            @Override
            public void onReject(SliderStartData stkData) {
                startBackState = false;
                sliderStk = null;
                if (view != null) {
                    view.onStartLoaded(SliderPresenter.this.phone, stkData);
                }
            }
        });
    }

    public void onSliderViewEnd() {//滑动条滑动完毕
        viewEndState = true;
        endTime = System.currentTimeMillis();
        MyLogger.e("dev", "dev sliderViewEnd stk=" + sliderStk + " sliderStartBackState=" + startBackState + " sliderViewEndState =" + viewEndState);
        // Without a token yet, the start reply calls scheduleSliderBack when it arrives, because
        // viewEndState is now true.
        if (sliderStk == null) {
            return;
        }
        if (startBackState) {
            scheduleSliderBack();
        }
    }

    private final int delayMillis = 1500;
    private Handler handler = new Handler();

    private void scheduleSliderBack() {
        MyLogger.e("dev", "dev sliderStartBack stk=" + sliderStk + " sliderStartBackState=" + startBackState + " sliderViewEndState =" + viewEndState);
        if (sliderStk == null) {
            return;
        }
        // Example: a start at 1000 ms and a drag end at 1600 ms give time 600, so the task is
        // posted 900 ms later; a time of 2000 calls showEnd at once.
        long time = endTime - startTime;
        MyLogger.e("dev", "dev time=" + time);
        if (time >= delayMillis) {
            startBackState = false;
            viewEndState = false;
            showEnd(sliderStk);
        } else if (time <= 0) {
            // Removing first keeps at most one delayedBackTask pending.
            handler.removeCallbacks(delayedBackTask);
            handler.postDelayed(delayedBackTask, delayMillis);
        } else {
            long delayedTime = delayMillis - time;
            if (delayedTime < 0)
                delayedTime = delayMillis;
            MyLogger.e("dev", "dev postTime=" + delayedTime);
            handler.removeCallbacks(delayedBackTask);
            handler.postDelayed(delayedBackTask, delayedTime);

        }
        // With both times cleared, a second call before a new drag computes time 0 and takes the
        // full-delay branch.
        endTime = 0;
        startTime = 0;
    }

    /**
     * 确保delayMillis时间后开始调用
     */
    private Runnable delayedBackTask = new Runnable() {
        @Override
        public void run() {
            // Clearing both flags first means a new start reply and a new drag are both needed
            // before another end request is scheduled.
            startBackState = false;
            viewEndState = false;
            showEnd(sliderStk);
        }
    };


    @Override
    public void showEnd(String stk) {
        if (TextUtils.isEmpty(stk)) {
            return;
        }
        model.requestEnd(stk, new Callback<SliderEndData>() {
            @Override
            public void onAccept(SliderEndData result) {
                // endStk is stored only when cstk is non-empty. With a view present, that case
                // reports onEndSuccess and returns; every other reply reports onEndLoaded.
                if (result != null && result.rpbd != null) {
                    if (TextUtils.isEmpty(result.rpbd.cstk)) {
                        endStk = null;
                    } else {
                        endStk = result.rpbd.cstk;
                        if (view != null) {
                            view.onEndSuccess(SliderPresenter.this.phone, result);
                            return;
                        }
                    }
                }
                if (view != null) {
                    view.onEndLoaded(SliderPresenter.this.phone, result);
                }
            }

            @Override
            public void onReject(SliderEndData result) {
                if (view != null) {
                    view.onEndLoaded(SliderPresenter.this.phone, result);
                }
            }
        });
    }

    /**
     * Submits the end token saved by showEnd; nothing is sent until one has been stored.
     */
    public void checkSliderEnd() {
        showError(endStk);
    }

    @Override
    public void showError(String stk) {
        if (TextUtils.isEmpty(stk)) {
            return;
        }
        model.requestSlider(stk, new Callback<SliderEndData>() {
            @Override
            public void onAccept(SliderEndData result) {
                // rpco 40005 reports onEndDone, the same call a rejected request gets; any other
                // accepted reply goes to onEndError.
                if (result != null && result.rpco == 40005) {
                    if (view != null) {
                        view.onEndDone(SliderPresenter.this.phone, result);
                    }
                } else {
                    if (view != null) {
                        view.onEndError(SliderPresenter.this.phone, result);
                    }
                }
            }

            @Override
            public void onReject(SliderEndData result) {
                if (view != null) {
                    view.onEndDone(SliderPresenter.this.phone, result);
                }
            }
        });
    }

    public void reset() {
        // A delayedBackTask still pending after this finds sliderStk null, so showEnd returns
        // without sending a request.
        sliderStk = null;
        endStk = null;
        phone = null;
        model.cancel();
    }

    @Override
    public void load() {

    }
}
