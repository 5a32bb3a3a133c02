// Stand-in for DanmakuFlameMaster (master.flame.danmaku.danmaku.model.AbsDisplayer, what the danmakus
// are drawn on), which is not served: keeps the size it is given and draws nothing.
package master.flame.danmaku.danmaku.model;

public class AbsDisplayer {
    private int width;
    private int height;

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
