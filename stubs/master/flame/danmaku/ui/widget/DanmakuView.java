// Stand-in for DanmakuFlameMaster (master.flame.danmaku.ui.widget.DanmakuView), which is not served:
// a plain stand-in that renders nothing. It keeps the danmakus it is given and its state (prepared,
// started, paused, shown) and a clock that runs while started and not paused. a(float) keeps the
// short name the app calls, as the library method it stands for is not known for sure.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

public class DanmakuView extends View {
    private DrawHandler.Callback callback;
    private boolean prepared;
    private boolean started;
    private boolean paused;
    private boolean danmakusShown = true;
    private boolean showFps;
    private boolean drawingCache;
    private float speedFactor = 1f;
    private long baseTime;
    private long startedAt;
    private final List<BaseDanmaku> danmakus = new ArrayList<>();

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    /** Prepares with the parser's danmakus; the callback hears prepared(). */
    public void prepare(master.flame.danmaku.danmaku.parser.BaseDanmakuParser parser, master.flame.danmaku.danmaku.model.android.DanmakuContext context) {
        if (parser != null) {
            IDanmakus parsed = parser.getDanmakus();
            if (parsed instanceof master.flame.danmaku.danmaku.model.android.Danmakus) {
                danmakus.addAll(((master.flame.danmaku.danmaku.model.android.Danmakus) parsed).getCollection());
            }
        }
        // Prepared is set and prepared() heard at once on the calling thread, unlike the library,
        // which prepares on its draw thread and calls back later.
        prepared = true;
        if (callback != null) {
            callback.prepared();
        }
    }

    /** show the FPS */
    public void showFPS(boolean show) {
        // Only stored; with nothing drawn here, no FPS ever shows.
        showFps = show;
    }

    /** drawing cache on or off */
    public void enableDanmakuDrawingCache(boolean enabled) {
        drawingCache = enabled;
    }

    /** adds a danmaku */
    public void addDanmaku(BaseDanmaku danmaku) {
        if (danmaku != null) {
            danmakus.add(danmaku);
        }
    }

    /** seeks the clock to ms */
    public void seekTo(Long ms) {
        baseTime = ms == null ? 0 : ms;
        startedAt = SystemClock.uptimeMillis();
    }

    /** scroll speed */
    public void a(float factor) {
        speedFactor = factor;
    }

    /** prepared */
    public boolean isPrepared() {
        return prepared;
    }

    /** paused: prepared and not started yet, or paused since */
    public boolean isPaused() {
        return prepared && (!started || paused);
    }

    /** start */
    public void start() {
        started = true;
        paused = false;
        baseTime = 0;
        startedAt = SystemClock.uptimeMillis();
    }

    /** pause */
    public void pause() {
        if (!paused) {
            baseTime = getCurrentTime();
            paused = true;
        }
    }

    /** resume */
    public void resume() {
        if (paused) {
            paused = false;
            startedAt = SystemClock.uptimeMillis();
        }
    }

    /** release */
    public void release() {
        started = false;
        prepared = false;
        danmakus.clear();
    }

    /** show the danmakus */
    public void show() {
        danmakusShown = true;
    }

    /** hide the danmakus */
    public void hide() {
        danmakusShown = false;
    }

    /** clear the danmakus on screen */
    public void clearDanmakusOnScreen() {
        // Empties the whole kept list, unlike the library, which clears only what is drawn on
        // screen.
        danmakus.clear();
    }

    /** remove the live danmakus */
    public void removeAllLiveDanmakus() {
        List<BaseDanmaku> kept = new ArrayList<>();
        for (BaseDanmaku danmaku : danmakus) {
            if (!danmaku.isLive) {
                kept.add(danmaku);
            }
        }
        danmakus.clear();
        danmakus.addAll(kept);
    }

    /** remove all danmakus */
    public void removeAllDanmakus(boolean clearOnScreen) {
        // clearOnScreen is ignored; every danmaku is dropped whatever its value.
        danmakus.clear();
    }

    public long getCurrentTime() {
        if (!started) {
            return 0;
        }
        if (paused) {
            return baseTime;
        }
        return baseTime + (SystemClock.uptimeMillis() - startedAt);
    }

    public boolean isDanmakusShown() {
        return danmakusShown;
    }

    public List<BaseDanmaku> getDanmakus() {
        return danmakus;
    }
}
