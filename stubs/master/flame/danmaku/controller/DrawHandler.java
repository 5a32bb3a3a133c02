// Stand-in for DanmakuFlameMaster (master.flame.danmaku.controller.DrawHandler, the draw handler),
// which is not served: only its callback type.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

public class DrawHandler {

    /**
     * Callback of the danmaku view: prepared(), drawingFinished() when a drawing pass ends,
     * danmakuShown(danmaku), updateTimer(timer) when the timer moves.
     */
    public interface Callback {
        void prepared();

        void drawingFinished();

        void danmakuShown(BaseDanmaku danmaku);

        void updateTimer(DanmakuTimer timer);
    }
}
