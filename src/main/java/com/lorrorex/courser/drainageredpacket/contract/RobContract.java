/*
 * Pairs a presenter that submits a grab request built from a red packet's base data with a view
 * that shows the response data or a failure.
 */
package com.lorrorex.courser.drainageredpacket.contract;

import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.drainageredpacket.RedPacketBaseBean;
import com.lorrorex.courser.bean.drainageredpacket.RobRedPacketResponseBean;

public interface RobContract {
    interface RobPresenter extends Loadable {
        void robRedPacket(RedPacketBaseBean data);
    }

    interface RobView extends Tagged {
        void showRobResult(RobRedPacketResponseBean.DataBean data);

        void showRobFailed();
    }
}
