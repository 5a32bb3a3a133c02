/*
 * Pairs a presenter that loads receipt records for one red packet id with a view that shows them
 * or an empty state.
 */
package com.lorrorex.courser.drainageredpacket.contract;

import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.drainageredpacket.RedPacketRecordBean;

public interface RecordContract {

    interface RecordPresenter extends Loadable {
        void loadRecords(String redPacketId);
    }

    interface RecordView extends Tagged {
        void showRecords(RedPacketRecordBean.DataBean data);

        void showEmpty();
    }
}
