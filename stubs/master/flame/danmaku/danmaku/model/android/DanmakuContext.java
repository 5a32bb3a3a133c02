// Stand-in for DanmakuFlameMaster (master.flame.danmaku.danmaku.model.android.DanmakuContext, the
// danmaku settings), which is not served: keeps the settings the app makes, and its DanmakuFactory
// makes danmakus.
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.danmaku.model.AbsDisplayer;

public class DanmakuContext {

    public final DanmakuFactory mDanmakuFactory = DanmakuFactory.create();

    private final AbsDisplayer displayer = new AbsDisplayer();
    private boolean duplicateMerging;
    private int style;
    private float[] styleValues;
    private float scrollSpeedFactor = 1f;
    private float scaleTextSize = 1f;
    private BaseCacheStuffer cacheStuffer;
    private BaseCacheStuffer.Proxy cacheStufferProxy;
    private final Map<Integer, Integer> maximumLines = new HashMap<>();
    private final Map<Integer, Boolean> preventOverlapping = new HashMap<>();

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    /** duplicate merging on or off */
    public DanmakuContext setDuplicateMergingEnabled(boolean enabled) {
        duplicateMerging = enabled;
        return this;
    }

    /** danmaku style (1: shadow, 2: stroke ...) with its values */
    public DanmakuContext setDanmakuStyle(int style, float... values) {
        this.style = style;
        this.styleValues = values;
        return this;
    }

    /** scroll speed factor */
    public DanmakuContext setScrollSpeedFactor(float factor) {
        scrollSpeedFactor = factor;
        return this;
    }

    /** text scale */
    public DanmakuContext setScaleTextSize(float scale) {
        scaleTextSize = scale;
        return this;
    }

    /**
     * Both are only stored here. The library also hands the proxy to the stuffer and the stuffer
     * to the displayer.
     */
    public DanmakuContext setCacheStuffer(BaseCacheStuffer stuffer, BaseCacheStuffer.Proxy proxy) {
        cacheStuffer = stuffer;
        cacheStufferProxy = proxy;
        return this;
    }

    /** maximum lines per danmaku type */
    public DanmakuContext setMaximumLines(Map<Integer, Integer> lines) {
        maximumLines.clear();
        if (lines != null) {
            maximumLines.putAll(lines);
        }
        return this;
    }

    /** overlapping prevented per danmaku type */
    public DanmakuContext preventOverlapping(Map<Integer, Boolean> overlapping) {
        preventOverlapping.clear();
        if (overlapping != null) {
            preventOverlapping.putAll(overlapping);
        }
        return this;
    }

    public AbsDisplayer getDisplayer() {
        return displayer;
    }

    public float getScrollSpeedFactor() {
        return scrollSpeedFactor;
    }

    public Map<Integer, Integer> getMaximumLines() {
        return maximumLines;
    }
}
