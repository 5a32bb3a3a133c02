// Stand-in for DanmakuFlameMaster (master.flame.danmaku.b.b.f, the danmaku timer), which is not
// served.
package master.flame.danmaku.b.b;

public class f {
    public long currMillisecond;
}
