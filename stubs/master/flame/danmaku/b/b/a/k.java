// Stand-in for DanmakuFlameMaster (master.flame.danmaku.b.b.a.k, the cache stuffer for spanned
// text), which is not served.
package master.flame.danmaku.b.b.a;

public class k extends b {
}
