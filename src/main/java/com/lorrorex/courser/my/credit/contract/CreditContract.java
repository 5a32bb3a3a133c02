/*
 * Pairs a credit-summary view with its presenter. loadCredit drives the view through showLoading
 * and then one of showCredit, showEmpty or showError.
 */
package com.lorrorex.courser.my.credit.contract;

import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.my.credit.CreditResponse;

public interface CreditContract {
    interface CreditView extends Tagged<CreditPresenter> {
        void showLoading();

        void showCredit(CreditResponse.Credit credit);

        void showEmpty();

        void showError();

        void hideLoading();
    }

    interface CreditPresenter extends Loadable<CreditView> {
        /**
         * Starts one summary request. The matching implementation cancels any pending one in
         * load().
         */
        void loadCredit();
    }
}
