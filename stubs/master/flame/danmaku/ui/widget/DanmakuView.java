// Stand-in for DanmakuFlameMaster (master.flame.danmaku.ui.widget.DanmakuView), which is not served:
// a plain stand-in that renders nothing. It keeps the danmakus it is given and its state (prepared,
// started, paused, shown) and a clock that runs while started and not paused, under the short
// method names the app calls.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.a.c;
import master.flame.danmaku.b.b.d;
import master.flame.danmaku.b.b.m;

public class DanmakuView extends View {
    private c.a_2 callback;
    private boolean prepared;
    private boolean started;
    private boolean paused;
    private boolean danmakusShown = true;
    private boolean showFps;
    private boolean drawingCache;
    private float speedFactor = 1f;
    private long baseTime;
    private long startedAt;
    private final List<d> danmakus = new ArrayList<>();

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCallback(c.a_2 callback) {
        this.callback = callback;
    }

    /** Prepares with the parser's danmakus; the callback hears b() (prepared). */
    public void a(master.flame.danmaku.b.c.a_2 parser, master.flame.danmaku.b.b.a.d context) {
        if (parser != null) {
            m parsed = parser.getDanmakus();
            if (parsed instanceof master.flame.danmaku.b.b.a.f) {
                danmakus.addAll(((master.flame.danmaku.b.b.a.f) parsed).getItems());
            }
        }
        prepared = true;
        if (callback != null) {
            callback.b();
        }
    }

    /** show the FPS */
    public void b(boolean show) {
        showFps = show;
    }

    /** drawing cache on or off */
    public void a(boolean enabled) {
        drawingCache = enabled;
    }

    /** adds a danmaku */
    public void b(d danmaku) {
        if (danmaku != null) {
            danmakus.add(danmaku);
        }
    }

    /** seeks the clock to ms */
    public void a(Long ms) {
        baseTime = ms == null ? 0 : ms;
        startedAt = SystemClock.uptimeMillis();
    }

    /** scroll speed */
    public void a(float factor) {
        speedFactor = factor;
    }

    /** prepared */
    public boolean c() {
        return prepared;
    }

    /** running: prepared, started and not paused */
    public boolean d() {
        return prepared && started && !paused;
    }

    /** start */
    public void g() {
        started = true;
        paused = false;
        baseTime = 0;
        startedAt = SystemClock.uptimeMillis();
    }

    /** resume */
    public void i() {
        if (paused) {
            paused = false;
            startedAt = SystemClock.uptimeMillis();
        }
    }

    /** pause */
    public void j() {
        if (!paused) {
            baseTime = getCurrentTime();
            paused = true;
        }
    }

    /** release */
    public void k() {
        started = false;
        prepared = false;
        danmakus.clear();
    }

    /** show the danmakus */
    public void m() {
        danmakusShown = true;
    }

    /** hide the danmakus */
    public void n() {
        danmakusShown = false;
    }

    /** clear the danmakus on screen */
    public void p() {
        danmakus.clear();
    }

    /** remove the live danmakus */
    public void t() {
        List<d> kept = new ArrayList<>();
        for (d danmaku : danmakus) {
            if (!danmaku.I) {
                kept.add(danmaku);
            }
        }
        danmakus.clear();
        danmakus.addAll(kept);
    }

    /** remove all danmakus */
    public void c(boolean clearOnScreen) {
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

    public List<d> getDanmakus() {
        return danmakus;
    }
}
