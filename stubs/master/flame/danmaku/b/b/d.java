// Stand-in for DanmakuFlameMaster (master.flame.danmaku.b.b.d, one danmaku), which is not served:
// the fields the app sets, under the short names it uses.
package master.flame.danmaku.b.b;

public class d {
    /** text */
    public CharSequence m;
    /** priority */
    public int x;
    /** type (1: scrolling right to left) */
    public int y;
    /** live danmaku */
    public boolean I;
    /** text size */
    public float v;
    /** text colour */
    public int q;
    /** background colour */
    public int t;
    /** border colour */
    public int w;

    private long time;

    /** Sets the time (ms on the danmaku timer) at which it shows. */
    public void d(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }
}
