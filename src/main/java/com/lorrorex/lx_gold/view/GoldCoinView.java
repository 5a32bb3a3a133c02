/*
 * Plays a reward overlay on a dimmed background: show() records its options, cancels any earlier
 * run and starts a chain of animations in which each stage is started from the previous stage's
 * end callback. The coin area scales in, then the reward text bounces while the light image spins.
 * When the spin ends, the view either hides and reports through CoinGoneListener, or stays visible
 * and flies the coin background to a target view, then hides and reports once the flight ends.
 * Fields keepVisible, rotateDuration, targetView and flyUpward carry the options from show() to
 * those later callbacks. Detaching from the window cancels the chain and frees the sound player.
 */
package com.lorrorex.lx_gold.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.lx_gold.BezierEvaluator;
import com.lorrorex.lx_gold.R;

/**
 * @描述 金币获取动画view
 */
public class GoldCoinView extends RelativeLayout {

    public static final long DURATION = 2000;
    private MediaPlayer coinSound;
    /**
     * 金币区域
     */
    private RelativeLayout containLayout;
    /**
     * The part that moves during the flight stage; its position and scale are restored after each
     * flight.
     */
    private RelativeLayout coinBgLayout;
    /**
     * 金币
     */
    private ImageView coinView;
    private TextView rewardText;

    /**
     * 金币区域缩放动画
     */
    private AnimatorSet containerScaleSet;
    /**
     * 文字缩放
     */
    private AnimatorSet rewardScaleSet;
    private ImageView lightView;
    /**
     * 光线旋转动画
     */
    private RotateAnimation lightRotation;
    /**
     * Light spin length in milliseconds, which also sets the spin angle.
     */
    private long rotateDuration;
    /**
     * 是否显示在窗口底部
     */
    private boolean showAtBottom;

    private boolean keepVisible;
    private View targetView;
    /**
     * When false, the flight curve uses a fixed control height of -400 instead of one derived from
     * the start and end heights.
     */
    private boolean flyUpward;
    private AnimatorSet flyAnimSet;
    /**
     * May stay null; every place that calls it checks for null first.
     */
    private CoinGoneListener goneListener;

    public GoldCoinView(Context context) {
        this(context, null);
    }

    public GoldCoinView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoldCoinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(getResources().getColor(R.color.cl_66000000));
        // Starts hidden. show() makes it visible, and each finished run sets it back to GONE,
        // except a keepVisible run with no target view.
        setVisibility(View.GONE);
        initViews(context);
    }

    /**
     * 初始化view
     *
     * @param context
     */
    private void initViews(Context context) {
        View contain = LayoutInflater.from(context).inflate(R.layout.view_gold_anim, this, true);
        coinBgLayout = (RelativeLayout) contain.findViewById(R.id.goldCoinBg);
        containLayout = (RelativeLayout) contain.findViewById(R.id.goldCoinContain);
        rewardText = (TextView) contain.findViewById(R.id.rewardText);
        coinView = (ImageView) contain.findViewById(R.id.goldCoin);
        lightView = (ImageView) contain.findViewById(R.id.light);

    }

    /**
     * 该方法会执行整个金币动画
     *
     * @param attachBottom 是否底部出现
     * @param playSound    是否播放音效
     * @param keepVisible  光线动画结束后是否保留可见并飞向目标view
     * @param duration     光线旋转时长
     * @param content      自定义文字内容
     * @param targetView   目标view
     * @param flyUpward    是否按起点与终点的高度差计算飞行曲线
     */
    public void show(boolean attachBottom, boolean playSound, boolean keepVisible, long duration, Spannable content, View targetView, boolean flyUpward) {
        // The later stages read these fields from animation callbacks. cancelAnimations() below
        // stops an earlier run without its callbacks, so that run does not read the new values.
        this.keepVisible = keepVisible;
        this.rotateDuration = duration;
        this.showAtBottom = attachBottom;
        this.targetView = targetView;
        this.flyUpward = flyUpward;

        setMarginBottom(attachBottom);
        cancelAnimations();
        setVisibility(View.VISIBLE);
        rewardText.setText(content);
        startScaleIn();
        if (playSound) {
            playSound();
        }
    }

    /**
     * 设置距离底部距离
     *
     * @param attachBottom
     */
    private void setMarginBottom(boolean attachBottom) {
        // Only the reward text's bottom margin changes: the y28 dimension for bottom placement,
        // x58 otherwise. The new value replaces whatever a previous call left.
        RelativeLayout.LayoutParams params = (LayoutParams) rewardText.getLayoutParams();
        if (attachBottom) {
            params.bottomMargin = (int) getResources().getDimension(R.dimen.y28);
        } else {
            params.bottomMargin = (int) getResources().getDimension(R.dimen.x58);
        }
        rewardText.setLayoutParams(params);
    }

    /**
     * 播放音效
     */
    private void playSound() {
        // The player is created on first use and reused on later calls; releaseSound() clears it
        // on detach, so the next call creates a new one.
        if (coinSound == null) {
            coinSound = MediaPlayer.create(getContext(), R.raw.gold_coin);
        }
        coinSound.setAudioStreamType(AudioManager.STREAM_MUSIC);
        coinSound.start();
    }

    /**
     * 金币出现动画
     */
    private void startScaleIn() {
        containerScaleSet = new AnimatorSet();
        // Scales the coin area from 40% to full size over the 500 ms set below.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(containLayout, "scaleX", 0.4f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(containLayout, "scaleY", 0.4f, 1f);
        containerScaleSet.playTogether(scaleX, scaleY);
        //缩放结束后播放文字动画和光线旋转动画
        containerScaleSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs only on a normal end. cancelAnimations() removes this listener before
                // cancelling, because an Animator cancel also delivers onAnimationEnd and would
                // otherwise start these stages.
                startRewardAnimation();
                startLightRotation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        containerScaleSet.setDuration(500).start();
    }

    /**
     * 设置文字展现动画
     */
    private void startRewardAnimation() {
        rewardScaleSet = new AnimatorSet();
        // The keyframes overshoot to 1.2, dip to 0.96 and settle at 1.0 within 500 ms, which gives
        // a bounce.
        ObjectAnimator bounceScaleX = ObjectAnimator.ofFloat(rewardText, "scaleX", 0.8f, 1.2f, 0.96f, 1.0f);
        ObjectAnimator bounceScaleY = ObjectAnimator.ofFloat(rewardText, "scaleY", 0.8f, 1.2f, 0.96f, 1.0f);
        rewardScaleSet.playTogether(bounceScaleX, bounceScaleY);
        rewardScaleSet.setDuration(500)
                .start();
    }

    /**
     * 光线旋转动画，旋转角度为时长(毫秒)乘以0.18度
     */
    public void startLightRotation() {
        // Angle is rotateDuration × 0.18 degrees, so the spin speed is fixed at 180° per second:
        // 2000 ms gives 360°, 1000 ms gives 180°. The pivot is the image center.
        lightRotation = new RotateAnimation(0f, rotateDuration * 0.18f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        lightRotation.setDuration(rotateDuration);
        lightRotation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //隐藏了背景
                setVisibility(keepVisible ? View.VISIBLE : View.GONE);
                // With keepVisible true but no targetView, the view stays visible and the listener
                // is still told the coin is gone.
                if (keepVisible && targetView != null) {
                    //飞向目标view
                    flyToTarget();
                } else {
                    //回调金币隐藏事件
                    if (goneListener != null) {
                        goneListener.onCoinGone(coinView);
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        lightView.setAnimation(lightRotation);
        lightView.startAnimation(lightRotation);
    }

    /**
     * 飞向目标点 对应targetView
     */
    private void flyToTarget() {
        /*起点为金币背景在窗口中的X和Y坐标*/
        int[] start = new int[2];
        // Both ends are taken in window coordinates, so start and target share one frame whatever
        // parents they sit in.
        coinBgLayout.getLocationInWindow(start);
        final float startX = start[0];
        final float startY = start[1];
        // Window position minus parent-relative position gives the parent's offset in the window.
        final float offsetX = startX - coinBgLayout.getX();
        final float offsetY = startY - coinBgLayout.getY();
        PointF startPF = new PointF(startX, startY);

        /*根据偏移量和target 计算出终点的X和Y坐标*/
        int[] end = new int[2];
        targetView.getLocationInWindow(end);
        float endX = end[0];
        float endY = end[1];

        // The end point is the target's window position, shifted right by the x50 dimension and
        // vertically by y23 minus half the coin background height.
        float x = endX + getResources().getDimension(R.dimen.x50);
        float y = endY - coinBgLayout.getHeight() / 2 + getResources().getDimension(R.dimen.y23);
        PointF endPF = new PointF(x, y);
        // rotationY and rotationZ are only the x and y of the point handed to BezierEvaluator. x
        // is midway between the start and end X; y is half the vertical drop when flyUpward (start
        // 1200, end 200 gives 500), otherwise -400.
        float rotationY = (x - startX) / 2 + startX;
        float rotationZ = flyUpward ? (startY - y) / 2 : -400;
        PointF bezierPF = new PointF(rotationY, rotationZ);

        // The coin shrinks to 30% while flying, over the same 600 ms as the path.
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(coinBgLayout, "scaleX", 1.0f, 0.3f);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(coinBgLayout, "scaleY", 1.0f, 0.3f);
        ValueAnimator valueAnimator = ObjectAnimator.ofObject(new BezierEvaluator(bezierPF), startPF, endPF);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF pf = (PointF) animation.getAnimatedValue();
                // Animated points are in window coordinates; subtracting the parent offset turns
                // them back into the parent-relative values that setX and setY expect.
                coinBgLayout.setX(pf.x - offsetX);
                coinBgLayout.setY(pf.y - offsetY);
            }
        });

        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Scale and position are reset so the next show() starts with the coin background
                // at its original place. The view is hidden first, so the jump back is not
                // visible.
                setVisibility(View.GONE);
                coinBgLayout.setScaleX(1.0f);
                coinBgLayout.setScaleY(1.0f);
                coinBgLayout.setX(startX - offsetX);
                coinBgLayout.setY(startY - offsetY);
                if (goneListener != null) {
                    //回调金币隐藏事件
                    goneListener.onCoinGone(coinView);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        flyAnimSet = new AnimatorSet();
        flyAnimSet.playTogether(objectAnimator1, objectAnimator2, valueAnimator);
        // One interpolator covers all three animators, so the coin speeds up and then slows along
        // the curve while it shrinks.
        flyAnimSet.setInterpolator(new AccelerateDecelerateInterpolator());
        flyAnimSet.setDuration(600);
        flyAnimSet.setTarget(coinBgLayout);
        flyAnimSet.start();
    }

    /**
     * Each field is checked for null because a stage may never have started in this view's life.
     */
    public void cancelAnimations() {
        //取消动画
        if (containerScaleSet != null) {
            containerScaleSet.removeAllListeners();
            containerScaleSet.cancel();
        }
        if (rewardScaleSet != null) {
            rewardScaleSet.cancel();
        }
        if (lightRotation != null) {
            lightRotation.setAnimationListener(null);
            lightRotation.cancel();
        }
        if (flyAnimSet != null) {
            flyAnimSet.cancel();
        }
    }

    private void releaseSound() {
        if (coinSound != null) {
            coinSound.stop();
            coinSound.release();
            coinSound = null;
        }
    }

    /**
     * 设置金币隐藏监听器
     */
    public void setOnGoldCoinGoneListener(CoinGoneListener goneListener) {
        this.goneListener = goneListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the chain before the sound is released, so no stage starts after detach.
        cancelAnimations();
        releaseSound();
    }

    /**
     * 金币消失回调
     */
    public interface CoinGoneListener {
        void onCoinGone(View coinView);
    }

}
