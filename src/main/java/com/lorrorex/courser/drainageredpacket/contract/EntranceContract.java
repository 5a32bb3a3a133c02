/*
 * Pairs a presenter that requests a user's entry points with a view that shows cash-out or record
 * links, or none.
 */
package com.lorrorex.courser.drainageredpacket.contract;

import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;

public interface EntranceContract {

    interface EntrancePresenter extends Loadable {
        void requestEntrance(long userId);
    }

    interface EntranceView extends Tagged {
        void showCashOutLink(String cashOutUrl);
        void showRecordLink(String recordUrl);
        void showNoEntrance();
    }
}
