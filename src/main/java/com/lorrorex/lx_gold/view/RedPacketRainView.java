/*
 * Draws a rain of red packet bitmaps that slide down and to the left at 30 degrees, with one
 * onDraw pass per frame. While the state is STATE_PLAY, each pass may spawn one packet above the
 * top edge, draws and moves every packet by fallSpeed, and calls invalidate() to get the next
 * frame. It also drops the oldest packet once that packet passes the bottom. stopRain() only
 * switches the state, so the next pass draws nothing and the frame loop stops. A touch down near a
 * packet stops the rain, hides the view and hands that packet to RedPacketClickListener.
 */
package com.lorrorex.lx_gold.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lorrorex.lx_gold.R;
import com.lorrorex.lx_gold.bean.RedPacket;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RedPacketRainView extends View {

    private Paint paint;
    /**
     * Kept in spawn order: index 0 is the one tested for removal, and the last entry is used to
     * space out new spawns.
     */
    private List<RedPacket> packets = new ArrayList<>();
    private int viewWidth;
    private int viewHeight;
    /**
     * Pixels moved down per frame, read from the increase_distance attribute with a default of 9.
     * Each frame also shifts a packet left by fallSpeed × tan 30°, about 5.2 px at the default.
     */
    private float fallSpeed;
    private RainState state = RainState.STATE_IDLE;
    private Random random = new Random();

    /**
     * 点击监听事件
     */
    private RedPacketClickListener clickListener;

    public RedPacketRainView(@NonNull Context context) {
        this(context, null);
    }

    public RedPacketRainView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedPacketRainView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RedPacketRainView);
        fallSpeed = a.getFloat(R.styleable.RedPacketRainView_increase_distance, 9f);
        a.recycle();
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setAntiAlias(true);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (state == RainState.STATE_PLAY) {
            //倾斜30度
            double sin = Math.tan(Math.PI / 6);
            //随机生成红包
            double y = Math.random() * 300 - 600;
            // The spawn y lies in [-600, -300), fully above the view. x adds -sin × y, so a packet
            // spawned higher starts further right: at y = -450, x gains about 260 px.
            double x = viewWidth * Math.random() - sin * y;
            //如果红包已经为空
            if (packets.size() == 0) {
                spawnPacket(x, y);
            } else {
                // The new spot must differ by more than 250 px in x from the latest packet and sit
                // more than 100 px above it. Example: last at (400, -320) and candidate at (100,
                // -500) passes, since 100 < 150 and -320 - (-500) = 180.
                RedPacket lastPacket = packets.get(packets.size() - 1);
                //与上一个红包的横向距离超过250且纵向距离超过100时才生成新的红包，避免重叠
                if ((x < lastPacket.getX() - 250 || x > lastPacket.getX() + 250)
                        && lastPacket.getY() - y > 100) {
                    spawnPacket(x, y);
                }
            }
            for (RedPacket packet : packets) {
                //把第一次生成的图保存在packet中
                Bitmap bitmap = packet.getBitmap();
                // Decoded once per packet on its first frame and cached on the packet;
                // findPacketAt reads this cached bitmap for the packet size.
                if (bitmap == null) {
                    //如果为null，就生成一个
                    bitmap = BitmapFactory.decodeResource(getResources(), packet.getRes());
                    drawPacket(canvas, packet, bitmap);
                    packet.setBitmap(bitmap);
                } else {
                    //如果不为null，就用它直接绘制
                    drawPacket(canvas, packet, bitmap);
                }

                //累加y，x按倾斜角度左移
                double y2 = packet.getY();
                y2 = y2 + fallSpeed;
                packet.setX(packet.getX() - fallSpeed * sin);
                packet.setY(y2);
                // Requests the next frame. In STATE_PLAY the list is never empty here, because an
                // empty list spawns a packet first, so the loop keeps going.
                invalidate();
            }
            //如果首位大于屏幕高度
            if (packets.size() > 0 && packets.get(0).getY() > viewHeight) {
                // At most one packet leaves per frame, and only the first in the list.
                packets.remove(0);
            }
        }


    }

    /**
     * 生成并添加红包
     *
     * @param x
     * @param y
     */
    private void spawnPacket(double x, double y) {
        // The coin count is 0 to 9 from Random.nextInt(10); the bitmap is left for onDraw to
        // decode.
        RedPacket redPacket = new RedPacket();
        redPacket.setX(x);
        redPacket.setY(y);
        //设置金币
        redPacket.setGoldCoinCount(random.nextInt(10));
        packets.add(redPacket);
    }

    /**
     * @param canvas 画布
     * @param packet 红包对象
     */
    private void drawPacket(Canvas canvas, RedPacket packet, Bitmap bitmap) {
        //得到一个矩阵
        Matrix matrix = getMatrix();
        //计算原图的中心点
        int offsetX = bitmap.getWidth() / 2;
        int offsetY = bitmap.getHeight() / 2;
        //将图片的中点移到坐标原点(左上角)
        matrix.postTranslate(-offsetX, -offsetY);
        //将图片旋转30度
        matrix.postRotate(30);
        //将图片的中点平移到指定的点
        matrix.postTranslate((int) packet.getX() + offsetX, (int) packet.getY() + offsetY);
        // These steps rotate the bitmap 30° about its center and place that center at (x + w/2, y
        // + h/2), so the packet's x and y act as the top-left corner of the unrotated image.
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Sizes kept for spreading spawns across the width and for removing packets past the
        // height.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    /**
     * 开始下落红包
     */
    public void startRain() {
        setVisibility(VISIBLE);
        // Packets left over from an earlier run stay in the list and continue from where they
        // stopped.
        state = RainState.STATE_PLAY;
        invalidate();
    }

    //停止红包雨
    public void stopRain() {
        state = RainState.STATE_IDLE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                RedPacket packet = findPacketAt((int) event.getX(), (int) event.getY());
                if (packet != null) {
                    if (clickListener != null) {
                        // A hit stops the rain and hides the view only when a listener is set;
                        // without one, the touch changes nothing.
                        stopRain();
                        setVisibility(GONE);
                        clickListener.onPacketClick(packet);
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 查找可以点击的红包
     *
     * @param x
     * @param y
     * @return
     */
    private RedPacket findPacketAt(int x, int y) {
        //以红包图片四周各扩展100像素作为点击区域
        for (RedPacket packet : packets) {
            Bitmap bitmap = packet.getBitmap();
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int myX = (int) packet.getX();
            int myY = (int) packet.getY();
            // A hit box is the unrotated bitmap bounds grown by 100 px on each side, with the
            // edges excluded. A 120×150 bitmap at (200, 300) takes taps with 100 < x < 420 and 200
            // < y < 550, and the first match in spawn order wins.
            int offset = 100;
            int maxX = myX + width + offset;
            int minX = myX - offset;
            int maxY = myY + height + offset;
            int minY = myY - offset;
            if (minX < x && x < maxX && minY < y && y < maxY) {
                return packet;
            }
        }
        return null;
    }

    /**
     * 设置红包监听
     *
     * @param listener
     */
    public void setOnRedPacketClickListener(RedPacketClickListener listener) {
        this.clickListener = listener;
    }

    enum RainState {STATE_IDLE, STATE_PLAY;}

    /**
     * 点击红包监听器
     */
    public interface RedPacketClickListener {
        void onPacketClick(RedPacket redPacket);
    }
}
