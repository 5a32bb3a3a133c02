/*
 * Draws filled circles around the view's center that grow outward and fade, as a ripple animation.
 * start() switches the state to animating and requests a draw. Each onDraw may then add a ripple,
 * draws and enlarges every ripple, drops the oldest one once it reaches maxRadius, and calls
 * invalidate() for the next frame. stop() changes the state and empties the list, so the next draw
 * paints nothing and the loop ends.
 */
package com.lorrorex.base.view.ripple;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.lorrorex.base.R;

import java.util.ArrayList;
import java.util.List;

public class RippleView extends View {
    //绘制波纹的圆半径增大的极限值
    private float maxRadius;
    //初始的圆的半径
    private float initRadius;
    //每次圆半径增大尺寸
    private float increaseRadius;
    //波纹之间的距离
    private int distance;
    //画笔
    private Paint paint;
    //当前状态
    private RippleState state;
    //波纹容器
    private List<Ripple> ripples;
    private float alphaFactor;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        state = RippleState.STATE_IDLE;
        ripples = new ArrayList<>();
        //读取属性
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RippleView);
        initRadius = array.getFloat(R.styleable.RippleView_init_Radius, getResources().getDimension(R.dimen.x90));
        maxRadius = array.getFloat(R.styleable.RippleView_max_radius, getResources().getDimension(R.dimen.x154));
        increaseRadius = array.getFloat(R.styleable.RippleView_increase_radius, 0.5f);
        distance = array.getInteger(R.styleable.RippleView_distance, (int) getResources().getDimension(R.dimen.x20));
        alphaFactor = array.getFloat(R.styleable.RippleView_alpha_factor, 0.3f);
        array.recycle();

        initPaint();
    }

    //初始化画笔
    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.cl_0099ff));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (state == RippleState.STATE_ANIMATING) {
            //如果当前状态正处于波纹扩散动画状态
            if (ripples.size() == 0 || (ripples.get(ripples.size() - 1).getRadius() - initRadius) >= distance) {
                //波纹列表的大小为0或者列表中最后一个波纹的半径和初始半径之差已经大于波纹之间的距离
                Ripple ripple = new Ripple();
                ripples.add(ripple);
            }
            for (Ripple ripple : ripples) {
                // Opacity falls as the radius nears maxRadius. With radius 100, maxRadius 200 and
                // alphaFactor 0.3, the alpha is (255 - 127.5) * 0.3, truncated to 38.
                int alpha = (int) ((255 - ripple.getRadius() / maxRadius * 255) * alphaFactor);
                //透明度随着半径的增大而减小
                paint.setAlpha(alpha);
                //绘制
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, ripple.getRadius(), paint);
                //增大半径
                ripple.expand();
            }
            // All ripples grow at the same rate and the oldest sits at the head of the list, so it
            // is the first to reach maxRadius. At most one ripple is removed per frame.
            if (ripples.size() > 0 && ripples.get(0).getRadius() >= maxRadius) {
                //第一个波纹的半径已经大于最大值，需要移除
                ripples.remove(0);
            }
            // Requesting another draw from inside onDraw keeps the animation going until the state
            // leaves STATE_ANIMATING.
            invalidate();
        }
    }

    public void start() {
        //开始动画
        state = RippleState.STATE_ANIMATING;
        invalidate();
    }

    public void stop() {
        //终止动画并移除所有波纹
        state = RippleState.STATE_STOPPING;
        // No invalidate is called here, so the last drawn frame stays on screen until something
        // else redraws the view.
        ripples.clear();
    }

    public void setInitRadius(float initRadius) {
        // Affects only ripples created afterwards and the spacing test for new ripples; existing
        // ripples keep their radius.
        this.initRadius = initRadius;
    }

    enum RippleState {
        STATE_IDLE,//空闲
        STATE_ANIMATING,//正在动画
        STATE_STOPPING//正在停止动画
    }

    /**
     * Inner class, so each ripple reads the enclosing view's initRadius and increaseRadius;
     * expand() adds increaseRadius once per drawn frame.
     */
    public class Ripple {
        private int index;
        private float radius;

        public Ripple() {
            radius = initRadius;
        }

        public float getRadius() {
            return radius;
        }

        public void setRadius(float radius) {
            this.radius = radius;
        }

        public void expand() {
            radius += increaseRadius;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }
}
