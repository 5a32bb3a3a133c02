/*
 * Declares the recharge flow. The model loads RechargeConfigData, turns an amount into
 * BalanceTokenData, and submits a token with a recharge id for AddRechargeData, each through a
 * Callback. The view shows loading, the config, the result, messages and typed errors.
 */
package com.lorrorex.courser.my.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.courser.bean.my.recharge.AddRechargeData;
import com.lorrorex.courser.bean.my.recharge.BalanceTokenData;
import com.lorrorex.courser.bean.my.recharge.RechargeConfigData;

public interface RechargeContract {

    interface RechargeView extends Tagged<RechargePresenter> {

        void showLoading();

        void showConfig(RechargeConfigData config);

        void showRechargeResult(AddRechargeData result);

        void showMessage(String msg);

        void showError(BaseErrorView.ErrorType type, Object errorMessage);


    }

    interface RechargePresenter extends Loadable {

        void release();

        void loadToken(String amount);

        /**
         * Takes a token string of the kind the token request yields, so a token is fetched before
         * this call.
         */
        void recharge(String token, long rechargeId);
    }

    interface RechargeModel extends BaseMarker {

        void requestConfig(Callback<RechargeConfigData> callback);

        void submitRecharge(String token, long rechargeId, Callback<AddRechargeData> callback);

        void requestToken(String amount, Callback<BalanceTokenData> callback);
    }


}
