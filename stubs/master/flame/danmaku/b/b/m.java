// Stand-in for DanmakuFlameMaster (master.flame.danmaku.b.b.m, a collection of danmakus), which is
// not served.
package master.flame.danmaku.b.b;

public interface m {
    int size();

    boolean isEmpty();
}
