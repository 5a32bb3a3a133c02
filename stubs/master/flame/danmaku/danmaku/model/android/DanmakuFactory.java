// Stand-in for DanmakuFlameMaster (master.flame.danmaku.danmaku.model.android.DanmakuFactory, which
// makes danmakus), which is not served.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuFactory {

    public static DanmakuFactory create() {
        return new DanmakuFactory();
    }

    protected DanmakuFactory() {
    }

    /** A new danmaku of the given type. */
    public BaseDanmaku createDanmaku(int type) {
        // Any type gives a plain BaseDanmaku here, while the library's factory gives null for a
        // type it doesn't know.
        return new BaseDanmaku(type);
    }
}
