/*
 * Declares three empty nested player interfaces, each only extending Loadable, BaseMarker or
 * Tagged respectively, without adding methods.
 */
package com.lorrorex.courser.player.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;

/**
 * [MVP-接口] 约定视频播放相关的接口。
 */
public interface PlayerCallbacksV2 {

    interface TopicCallbackV2 extends Loadable {
    }

    interface ProgressCallbackV2 extends BaseMarker {
    }

    interface ViewCallback extends Tagged {
    }
}
