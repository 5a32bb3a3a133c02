// Stand-in for DanmakuFlameMaster (master.flame.danmaku.a.c, the draw handler), which is not served:
// only its callback type, under the short name the app imports.
package master.flame.danmaku.a;

import master.flame.danmaku.b.b.d;
import master.flame.danmaku.b.b.f;

public class c {

    /**
     * Callback of the danmaku view: b() when prepared, a() when a drawing pass ends, a(d) when a
     * danmaku is shown, a(f) when the timer moves.
     */
    public interface a_2 {
        void b();

        void a();

        void a(d danmaku);

        void a(f timer);
    }
}
