// Stand-in for DanmakuFlameMaster (master.flame.danmaku.danmaku.model.android.Danmakus, a list of
// danmakus), which is not served.
package master.flame.danmaku.danmaku.model.android;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

public class Danmakus implements IDanmakus {
    /**
     * Items keep insertion order and duplicates, while the library's Danmakus keeps a set sorted
     * by time by default.
     */
    private final List<BaseDanmaku> items = new ArrayList<>();

    public boolean addItem(BaseDanmaku danmaku) {
        return items.add(danmaku);
    }

    public Collection<BaseDanmaku> getCollection() {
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
