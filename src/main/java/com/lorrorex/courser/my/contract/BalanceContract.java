/*
 * Declares the roles for the balance screen and for recharging from it. The model fetches
 * MyBalanceData and exchanges an amount for BalanceTokenData, each through a Callback. The view
 * shows a loading state, the balance, errors passed as any Object and plain messages.
 */
package com.lorrorex.courser.my.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.my.mybalance.MyBalanceData;
import com.lorrorex.courser.bean.my.recharge.BalanceTokenData;

public interface BalanceContract {

    interface BalanceView extends Tagged<BalancePresenter> {

        void showLoading();

        void showBalance(MyBalanceData result);

        void showError(Object message);

        void showMessage(String message);

    }

    interface BalancePresenter extends Loadable {

        void release();

        void recharge(String amount);
    }

    interface BalanceModel extends BaseMarker {

        void requestBalance(Callback<MyBalanceData> callback);


        void requestRechargeToken(String amount, Callback<BalanceTokenData> callback);
    }


}
