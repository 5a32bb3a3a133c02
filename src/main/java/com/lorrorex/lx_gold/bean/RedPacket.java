/*
 * Mutable holder with no logic of its own: every field is set and read only through its plain
 * accessors, and res starts as the rain packet drawable, so a packet drawn without setRes shows
 * that image.
 */
package com.lorrorex.lx_gold.bean;

import android.graphics.Bitmap;

import com.lorrorex.lx_gold.R;

/**
 * One falling packet of RedPacketRainView. x and y are its top-left position in the view, res the
 * drawable its bitmap is decoded from on first draw, and bitmap that decoded image, kept for the
 * later frames and for the hit test.
 */
public class RedPacket {
    private double x;
    private double y;
    private int res = R.drawable.lxgold_red_packet_rain;
    /**
     * Null until the first draw decodes it; setRes does not clear it, so the earlier image stays
     * until setBitmap replaces it too.
     */
    private Bitmap bitmap;
    /**
     * Coins this packet stands for.
     */
    private int goldCoinCount;

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getGoldCoinCount() {
        return goldCoinCount;
    }

    public void setGoldCoinCount(int goldCoinCount) {
        this.goldCoinCount = goldCoinCount;
    }
}
