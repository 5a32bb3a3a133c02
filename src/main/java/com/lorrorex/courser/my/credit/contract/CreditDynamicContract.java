/*
 * Pairs a paged credit-record view with its presenter. loadDynamic either restarts from the first
 * page or pushes the next page, and the view then shows, appends, empties or errors.
 */
package com.lorrorex.courser.my.credit.contract;

import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.my.credit.DailyCreditRecord;

import java.util.List;

public interface CreditDynamicContract {
    interface CreditDynamicView extends Tagged<CreditDynamicPresenter> {
        void showLoading();

        void showLoadingMore();

        /**
         * push is true when the records belong after those already shown. noMore tells the view
         * that no further page exists.
         */
        void showDynamics(List<DailyCreditRecord> records, boolean push, boolean noMore);

        void showEmpty();

        void showError();

        void hideLoading();

        void hideLoadingMore();
    }

    interface CreditDynamicPresenter extends Loadable<CreditDynamicView> {
        /**
         * push true requests the page after the last one, and false restarts from page 1.
         */
        void loadDynamic(String startTime, boolean push);
    }
}
