// Stand-in for DanmakuFlameMaster (master.flame.danmaku.b.b.a.f, a list of danmakus), which is not
// served.
package master.flame.danmaku.b.b.a;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.b.b.d;
import master.flame.danmaku.b.b.m;

public class f implements m {
    private final List<d> items = new ArrayList<>();

    public void add(d danmaku) {
        items.add(danmaku);
    }

    public List<d> getItems() {
        return items;
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }
}
