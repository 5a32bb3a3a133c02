// Stand-in for DanmakuFlameMaster (master.flame.danmaku.danmaku.model.BaseDanmaku, one danmaku),
// which is not served: the fields the app sets, its type and its time.
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    /** text */
    public CharSequence text;
    /** padding (px) */
    public int padding;
    /** priority: 0 low, above 0 high (not filtered) */
    public byte priority;
    /** live danmaku */
    public boolean isLive;
    /** text size */
    public float textSize;
    /** text colour */
    public int textColor;
    /** shadow / stroke colour */
    public int textShadowColor;
    /** border colour */
    public int borderColor;

    private final int type;
    private long time;

    /** A danmaku of the given type (1: scrolling right to left); DanmakuFactory makes them. */
    public BaseDanmaku(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /** Sets the time (ms on the danmaku timer) at which it shows. */
    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }
}
