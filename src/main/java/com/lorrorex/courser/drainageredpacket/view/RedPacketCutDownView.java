/*
 * Plays a three-step countdown over a single image and then hands the stored red packet to a
 * result callback. startCutDown stores the packet and starts the count. A Runnable posted on a
 * Handler shows one image per tick, shrinks and fades it, and reposts itself. release removes the
 * pending Runnable, so detaching from the window stops the count without reporting.
 */
package com.lorrorex.courser.drainageredpacket.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.drainageredpacket.RedPacketBaseBean;
import com.lorrorex.courser.drainageredpacket.callback.PacketResultCallback;

public class RedPacketCutDownView extends RelativeLayout {

    private Context context;
    private View contentView;
    private ImageView countImage;

    private Handler handler;
    private Runnable tickRunnable;

    /**
     * Index into imageResIds of the image on screen. It starts at the array length and is
     * decremented before it is used.
     */
    private int countIndex; 

    private PacketResultCallback listener;

    private long countDownTime;

    private int[] imageResIds = {R.drawable.one, R.drawable.two, R.drawable.three};

    private RedPacketBaseBean redPacket;

    public RedPacketCutDownView(Context context) {
        this(context, null);
    }

    public RedPacketCutDownView(Context context, AttributeSet attrs) {
        this(context,attrs, 0);
    }

    public RedPacketCutDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    protected void init() {
        contentView = View.inflate(context, R.layout.red_packet_cut_down_view, this);
        countImage  = contentView.findViewById(R.id.iv_time);
        // The no-argument Handler binds to the constructing thread's looper, so every tick runs on
        // that thread.
        handler     = new Handler();
    }


    public void startCountDown() {
        countIndex  = imageResIds.length;
        // Shows the images from last to first, one per second, then reports the packet
        tickRunnable = new Runnable() {
            @Override
            public void run() {
                // With three images, the value goes 3→2 to show imageResIds[2], then 1, then 0.
                // The fourth tick reaches -1, so the callback fires about three seconds after the
                // first post, which runs at once.
                countIndex--;
                if (countIndex < 0) {
                    release();
                    if (listener != null) {
                        listener.onPacketResult(redPacket);
                    }
                    return;
                }
                countImage.setImageResource(imageResIds[countIndex]);

                // 执行动画
                PropertyValuesHolder propertyValuesHolder1=PropertyValuesHolder.ofFloat("scaleX",1.0f,0.2f);
                PropertyValuesHolder propertyValuesHolder2=PropertyValuesHolder.ofFloat("scaleY",1.0f,0.2f);
                PropertyValuesHolder propertyValuesHolder3=PropertyValuesHolder.ofFloat("alpha",1.0f,0.0f);
                ObjectAnimator objectAnimator;
                // Each tick builds a new animator that scales the image to 20% and fades it out
                // over the same 1000 ms as the gap between ticks. The anticipate interpolator
                // first pulls back before shrinking.
                objectAnimator = ObjectAnimator.ofPropertyValuesHolder(countImage,propertyValuesHolder1,propertyValuesHolder2,propertyValuesHolder3).setDuration(1000);
                objectAnimator.setInterpolator(new AnticipateInterpolator());
                if(!objectAnimator.isStarted()){
                    objectAnimator.start();
                }

                if (countIndex >= 0) {
                    handler.postDelayed(this, 1000);
                }
            }
        };
        handler.post(tickRunnable);
    }

    public void stopCountDown() {
        if (handler != null) {
            // Removes only pending posts of the current tickRunnable. A tick that is already
            // running is not interrupted.
            handler.removeCallbacks(tickRunnable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Leaving the window removes the pending tick, so no later tick runs and the callback is
        // not called from it.
        release();
    }

    public void release() {
        stopCountDown();
    }

    public void startCutDown(RedPacketBaseBean object) {
        // Keeps the packet that is later passed to onPacketResult. object must be non-null,
        // because its getter is called next.
        this.redPacket   = object;
        countDownTime    = object.getRedPacketCutDownTime();
        startCountDown();
    }

    public void setShowRobRedPacketListener(PacketResultCallback listener) {
        this.listener   = listener;
    }


}
