/*
 * Defines presenter and view roles for a teacher's goods list; this contract declares no
 * data-source interface.
 */
package com.lorrorex.courser.teacher.api;

import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.main.NewGoodsInformation;

import java.util.List;

public interface NewGoodsContract {

    interface Presenter extends Loadable {
        void requestGoods(long teacherId, String skipId, long top, boolean isRefresh);
    }

    interface View2 extends Tagged {
        void showContent();

        void showNoMoreData();

        void showNoData();

        void showLoadError();

        /**
         * Receives one batch of items together with a flag for whether more follow.
         */
        void showGoods(List<NewGoodsInformation> newGoodsInformationList, boolean hasMore);
    }
}
