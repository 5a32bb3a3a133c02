package com.lorrorex.courser.studycenter.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;

/**
 * Contract for the notice shown for one goods item.
 */
public interface NoticeContract {

    /**
     * The presenter declares no methods of its own.
     */
    interface NoticePresenter extends BaseMarker {

    }

    interface NoticeModel extends Loadable {

        /**
         * The notice is looked up by a String goodsId.
         */
        void loadNotice(String goodsId);

        void refresh();
    }

    interface NoticeView extends Tagged {

        void hideNotice();

        void showNotice(String msg);
    }
}
