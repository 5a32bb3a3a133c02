/*
 * Groups three empty player callback interfaces, each only extending one base type: Loadable,
 * BaseMarker or Tagged.
 */
package com.lorrorex.courser.player.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;

public interface PlayerCallbacks {
    public static interface TokenCallback extends Loadable {
    }

    public static interface ProgressCallback extends BaseMarker {
    }

    public static interface TopicCallback extends Tagged {
    }
}
