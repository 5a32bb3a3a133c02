// Stand-in for DanmakuFlameMaster (master.flame.danmaku.b.c.a_2, the danmaku parser), which is not
// served: b() gives the parsed danmakus.
package master.flame.danmaku.b.c;

import master.flame.danmaku.b.b.m;

public abstract class a_2 {
    protected abstract m b();

    public m getDanmakus() {
        return b();
    }
}
