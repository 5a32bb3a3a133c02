// Stand-in for DanmakuFlameMaster (master.flame.danmaku.b.b.a.b, the cache stuffer that draws a
// danmaku's text), which is not served. The stand-in draws nothing.
package master.flame.danmaku.b.b.a;

import master.flame.danmaku.b.b.d;

public abstract class b {

    /**
     * Told before a danmaku is drawn (a(d, boolean)) and when its resources go (a(d)).
     */
    public static abstract class a_2 {
        public abstract void a(d danmaku, boolean fromWorkerThread);

        public abstract void a(d danmaku);
    }
}
