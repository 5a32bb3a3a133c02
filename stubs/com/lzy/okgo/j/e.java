// Stand-in for OkGo's progress (com.lzy.okgo.model.Progress under its short name j.e, not
// served): the state of one upload or download.
package com.lzy.okgo.j;

import java.io.Serializable;

public class e implements Serializable {

    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int LOADING = 2;
    public static final int PAUSE = 3;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    /** tag */
    public String v;
    /** url */
    public String w;
    /** folder */
    public String x;
    /** file path */
    public String y;
    /** file name */
    public String z;
    /** fraction done, 0..1 */
    public float A;
    /** total size in bytes, -1 when unknown */
    public long B = -1L;
    /** bytes done */
    public long C;
    /** speed in bytes per second */
    public long D;
    /** status: NONE, WAITING, LOADING, PAUSE, ERROR, FINISH */
    public int E;
    /** time created */
    public long date = System.currentTimeMillis();
    /** the failure of the last run */
    public transient Throwable L;

    private transient long lastTime = System.currentTimeMillis();
    private transient long lastSize;

    /**
     * Adds count bytes and updates fraction and speed.
     */
    public void add(long count) {
        C += count;
        if (B > 0) A = C * 1.0f / B;
        long now = System.currentTimeMillis();
        if (now - lastTime >= 300 || (B > 0 && C >= B)) {
            long spent = Math.max(1, now - lastTime);
            D = (C - lastSize) * 1000 / spent;
            lastTime = now;
            lastSize = C;
        }
    }

    @Override
    public String toString() {
        return "Progress{fraction=" + A + ", totalSize=" + B + ", currentSize=" + C + ", speed=" + D
                + ", status=" + E + ", tag=" + v + ", url=" + w + ", filePath=" + y + "}";
    }
}
