// Stand-in for OkGo's progress (com.lzy.okgo.model.Progress, not served): the state of one upload
// or download.
package com.lzy.okgo.model;

import java.io.Serializable;

public class Progress implements Serializable {

    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int LOADING = 2;
    public static final int PAUSE = 3;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    public String tag;
    public String url;
    public String folder;
    public String filePath;
    public String fileName;
    /** fraction done, 0..1 */
    public float fraction;
    /** total size in bytes, -1 when unknown */
    public long totalSize = -1L;
    /** bytes done */
    public long currentSize;
    /** speed in bytes per second */
    public long speed;
    /** status: NONE, WAITING, LOADING, PAUSE, ERROR, FINISH */
    public int status;
    /** time created */
    public long date = System.currentTimeMillis();
    /** the failure of the last run */
    public transient Throwable exception;

    private transient long lastTime = System.currentTimeMillis();
    private transient long lastSize;

    /**
     * Adds count bytes and updates fraction and speed.
     */
    public void add(long count) {
        currentSize += count;
        if (totalSize > 0) fraction = currentSize * 1.0f / totalSize;
        long now = System.currentTimeMillis();
        if (now - lastTime >= 300 || (totalSize > 0 && currentSize >= totalSize)) {
            long spent = Math.max(1, now - lastTime);
            speed = (currentSize - lastSize) * 1000 / spent;
            lastTime = now;
            lastSize = currentSize;
        }
    }

    @Override
    public String toString() {
        return "Progress{fraction=" + fraction + ", totalSize=" + totalSize + ", currentSize=" + currentSize + ", speed=" + speed
                + ", status=" + status + ", tag=" + tag + ", url=" + url + ", filePath=" + filePath + "}";
    }
}
