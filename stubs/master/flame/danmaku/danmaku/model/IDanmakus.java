// Stand-in for DanmakuFlameMaster (master.flame.danmaku.danmaku.model.IDanmakus, a collection of
// danmakus), which is not served.
package master.flame.danmaku.danmaku.model;

public interface IDanmakus {
    int size();

    boolean isEmpty();
}
