/*
 * Shows a red packet greeting and a coin image. When the coin is tapped, it spins once around its
 * vertical axis and then reports the packet as opened through RedPacketOpenListener. Each accepted
 * tap creates a new animator with its own listener, and a flip cancelled by cancelFlip() or by
 * detaching never reports an open.
 */
package com.lorrorex.lx_gold.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrorex.im.model.LXRedEnvelope;
import com.lorrorex.lx_gold.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * @描述 金币红包view
 */
public class GoldRedPackageView extends FrameLayout {

    /**
     * 翻转时长
     */
    private static final long FLIP_DURATION = 500;
    private ImageView coinView;
    private TextView greetingText;
    /**
     * 翻转动画
     */
    private ObjectAnimator flipAnim;
    private RedPacketOpenListener openListener;

    public GoldRedPackageView(@NonNull Context context) {
        this(context, null);
    }

    public GoldRedPackageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoldRedPackageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        View container = LayoutInflater.from(context).inflate(R.layout.view_gold_redpacakge, this, true);
        greetingText = (TextView) container.findViewById(R.id.greetings);
        coinView = (ImageView) container.findViewById(R.id.gold_coin);
        coinView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                startFlip();
                // The tracking call runs after startFlip(), including for taps that startFlip
                // ignores.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

    /**
     * 开始旋转
     */
    private void startFlip() {
        if (flipAnim != null && flipAnim.isRunning()) {
            return;
        }
        // A full turn from 0 to 360 degrees, so the coin ends facing the way it began.
        flipAnim = ObjectAnimator.ofFloat(coinView, "rotationY", 0, 360f);
        flipAnim.addListener(new Animator.AnimatorListener() {
            // Per-flip flag. Animator.cancel delivers onAnimationCancel before onAnimationEnd, so
            // setting it there blocks the open callback for a cancelled flip.
            private boolean canceled;

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Reached with the flag clear only when the flip runs its full 500 ms.
                if (!canceled && openListener != null) {
                    openListener.onRedPacketOpen();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // A tap while a flip is still running is ignored, so cancelFlip() always reaches the
        // running animator.
        flipAnim.setDuration(FLIP_DURATION).start();
    }

    public void setData(LXRedEnvelope redPackage) {
        // Only the description is shown; redPackage must be non-null or this call throws.
        greetingText.setText(redPackage.getRedPacketDescription());
    }

    /**
     * 设置红包打开监听器
     */
    public void setOnRedPacketOpenListener(RedPacketOpenListener listener) {
        this.openListener = listener;
    }

    /**
     * 取消动画
     */
    public void cancelFlip() {
        // Null until the first tap; cancelling an animator that has already finished has no
        // effect.
        if (flipAnim != null) {
            flipAnim.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (flipAnim != null) {
            flipAnim.cancel();
        }
    }

    public interface RedPacketOpenListener {
        void onRedPacketOpen();
    }

}
