// Stand-in for DanmakuFlameMaster (master.flame.danmaku.b.b.a.d, the danmaku context), which is not
// served: keeps the settings the app makes, under the short names it calls, and makes danmakus.
package master.flame.danmaku.b.b.a;

import java.util.HashMap;
import java.util.Map;

public class d {

    /** Makes danmakus: a(type) gives a new one of that type. */
    public static class Factory {
        public master.flame.danmaku.b.b.d a(int type) {
            master.flame.danmaku.b.b.d danmaku = new master.flame.danmaku.b.b.d();
            danmaku.y = type;
            return danmaku;
        }
    }

    /** The displayer: a(left, top) sets its margins. */
    public static class Displayer {
        private int marginLeft;
        private int marginTop;

        public void a(int left, int top) {
            marginLeft = left;
            marginTop = top;
        }
    }

    public final Factory t = new Factory();

    private final Displayer displayer = new Displayer();
    private boolean duplicateMerging;
    private int style;
    private float[] styleValues;
    private float scrollSpeedFactor = 1f;
    private float scaleTextSize = 1f;
    private b cacheStuffer;
    private b.a_2 cacheStufferProxy;
    private final Map<Integer, Integer> maximumLines = new HashMap<>();
    private final Map<Integer, Boolean> preventOverlapping = new HashMap<>();

    public static d a() {
        return new d();
    }

    /** duplicate merging on or off */
    public d h(boolean enabled) {
        duplicateMerging = enabled;
        return this;
    }

    /** danmaku style (1: shadow, 2: stroke ...) with its values */
    public d a(int style, float[] values) {
        this.style = style;
        this.styleValues = values;
        return this;
    }

    /** scroll speed factor */
    public d c(float factor) {
        scrollSpeedFactor = factor;
        return this;
    }

    /** text scale */
    public d b(float scale) {
        scaleTextSize = scale;
        return this;
    }

    public d a(b stuffer, b.a_2 proxy) {
        cacheStuffer = stuffer;
        cacheStufferProxy = proxy;
        return this;
    }

    /** maximum lines per danmaku type */
    public d a(Map<Integer, Integer> lines) {
        maximumLines.clear();
        if (lines != null) {
            maximumLines.putAll(lines);
        }
        return this;
    }

    /** overlapping prevented per danmaku type */
    public d c(Map<Integer, Boolean> overlapping) {
        preventOverlapping.clear();
        if (overlapping != null) {
            preventOverlapping.putAll(overlapping);
        }
        return this;
    }

    public Displayer c() {
        return displayer;
    }

    public float getScrollSpeedFactor() {
        return scrollSpeedFactor;
    }

    public Map<Integer, Integer> getMaximumLines() {
        return maximumLines;
    }
}
