/*
 * Runs a recharge screen through a RechargeRequest model. release() fetches the recharge
 * configuration, recharge() submits an amount with a pay type, and loadToken() requests a balance
 * token. The configuration is shown only for a non-null response with rpco 200. Anything else,
 * including a rejection, goes to showError with whatever body arrived. A submission with rpco 200
 * reaches showRechargeResult, and any other code shows the server msg through showMessage.
 */
package com.lorrorex.courser.my.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.courser.bean.my.recharge.AddRechargeData;
import com.lorrorex.courser.bean.my.recharge.BalanceTokenData;
import com.lorrorex.courser.bean.my.recharge.RechargeConfigData;
import com.lorrorex.courser.my.contract.RechargeContract;
import com.lorrorex.courser.my.remote.RechargeRequest;

public class RechargePresenter implements RechargeContract.RechargePresenter {

    RechargeContract.RechargeView view;
    RechargeContract.RechargeModel model;

    public RechargePresenter(RechargeContract.RechargeView view) {
        this.view = view;
        model = new RechargeRequest();
    }

    @Override
    public void load() {

    }

    @Override
    public void release() {
        model.requestConfig(new Callback<RechargeConfigData>() {
            @Override
            public void onAccept(RechargeConfigData rechargeConfigData) {
                if (rechargeConfigData != null && rechargeConfigData.rpco == 200) {
                    view.showConfig(rechargeConfigData);
                } else {
                    // The body, which may be null, is passed on so the view can read any server
                    // message in it.
                    view.showError(BaseErrorView.ErrorType.Error, rechargeConfigData);
                }
            }

            @Override
            public void onReject(RechargeConfigData rechargeConfigData) {
                view.showError(BaseErrorView.ErrorType.Error, rechargeConfigData);
            }
        });
    }

    @Override
    public void recharge(String payType, long rechargeAmount) {
        model.submitRecharge(payType, rechargeAmount, new Callback<AddRechargeData>() {
            @Override
            public void onAccept(AddRechargeData addRechargeData) {
                // The body is read without a null check, so the model is expected to deliver a
                // non-null AddRechargeData on accept.
                if (addRechargeData.rpco == 200) {
                    view.showRechargeResult(addRechargeData);
                } else {
                    // Appending an empty string turns a null msg into the text "null" instead of
                    // passing null.
                    view.showMessage(addRechargeData.msg + "");
                }
            }

            @Override
            public void onReject(AddRechargeData addRechargeData) {
                // A rejected submission shows an empty message.
                view.showMessage("");
            }
        });
    }

    @Override
    public void loadToken(String referUrl) {
        model.requestToken(referUrl, new Callback<BalanceTokenData>() {
            @Override
            public void onAccept(BalanceTokenData balanceTokenData) {

            }

            @Override
            public void onReject(BalanceTokenData balanceTokenData) {

            }
        });
    }

}
