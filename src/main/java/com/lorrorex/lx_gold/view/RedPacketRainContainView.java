/*
 * Wraps a RedPacketRainView with a countdown: startCountDown() shows the layout, restarts the
 * countdown and starts the rain. The rain ends in one of two ways, the countdown finishing or a
 * packet being tapped. Each way stops the rain and hides the layout, and only a tap is passed on
 * to RedPacketRainClickListener with the tapped RedPacket.
 */
package com.lorrorex.lx_gold.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.lorrorex.lx_gold.R;
import com.lorrorex.lx_gold.bean.RedPacket;

/**
 * @描述 红包雨布局
 */
public class RedPacketRainContainView extends FrameLayout {

    /**
     * 红包雨view
     */
    private RedPacketRainView rainView;
    /**
     * 倒计时view
     */
    private CountDownButton countDownButton;
    private RedPacketRainClickListener clickListener;

    public RedPacketRainContainView(@NonNull Context context) {
        this(context, null);
    }

    public RedPacketRainContainView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedPacketRainContainView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        View contain = LayoutInflater.from(context).inflate(R.layout.view_red_packet_contain, this, true);
        //倒计时view显示
        countDownButton = (CountDownButton) contain.findViewById(R.id.countDownButton);
        countDownButton.setOnCountDownFinishListener(new CountDownButton.OnCountDownFinishListener() {
            //剩余秒数
            private int mSecond = 0;

            @Override
            public void onCountDownTick(long millisUntilFinished) {
                //设置显示时间
                mSecond = (int) (millisUntilFinished / 1000);
                // Whole seconds, truncated toward zero, so 12400 ms shows 12.
                setCountDownText(mSecond);
            }

            //倒计时结束时显示“0s”，停止红包雨并隐藏
            @Override
            public void onCountDownFinish() {
                mSecond = 0;
                setCountDownText(mSecond);

                rainView.stopRain();
                setVisibility(GONE);
            }
        });

        //设置红包雨view
        rainView = (RedPacketRainView) contain.findViewById(R.id.redPacketRainView);
        rainView.setOnRedPacketClickListener(new RedPacketRainView.RedPacketClickListener() {
            @Override
            public void onPacketClick(RedPacket redPacket) {
                countDownButton.cancelCountDown();
                //点中红包后停止倒计时及红包雨，隐藏View后再回调
                rainView.stopRain();
                setVisibility(GONE);
                if (clickListener != null) {
                    clickListener.onPacketClick(redPacket);
                }
            }
        });
    }

    private void setCountDownText(int time) {
        // The number starts at index 6, after the 6-character prefix whose space sits at index 5.
        String countDownText = "剩余时间: " + time + "s";
        Spannable sp = new SpannableString(countDownText);
        // Colors the space, the number and the 's'. For 12, the 9-character text gets [5,9), which
        // is ' 12s'; for 7, the 8-character text gets [5,8), which is ' 7s'.
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cl_FFC41F)),
                5,
                isDoubleDigit(time) ? 9 : 8,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        countDownButton.setText(sp);
    }

    /**
     * 开始红包雨
     *
     * @param millisInFuture    倒计时总时间
     * @param countDownInterval 倒计时间隔时间
     */
    public void startCountDown(long millisInFuture, long countDownInterval) {
        setVisibility(VISIBLE);
        // Any running countdown is cancelled first, so a second call starts the countdown over.
        countDownButton.cancelCountDown();
        countDownButton.startCountDown(millisInFuture, countDownInterval);
        // The rain view makes itself visible in startRain(); this matters because a tap inside it
        // leaves it GONE.
        rainView.startRain();
    }

    /**
     * 隐藏红包雨
     */
    public void hide() {
        // Cancels the countdown and hides the layout without calling clickListener.
        countDownButton.cancelCountDown();
        setVisibility(GONE);
    }

    /**
     * 点击红包监听器
     *
     * @param listener
     */
    public void setOnRedPacketClickListener(RedPacketRainClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * 判断数字是否两位
     *
     * @param value
     */
    private boolean isDoubleDigit(int value) {
        // Values of 10 or more count as two digits; the result only picks the span end.
        return value >= 10;
    }

    /**
     * 点击红包监听器
     */
    public interface RedPacketRainClickListener {
        void onPacketClick(RedPacket redPacket);
    }

}
