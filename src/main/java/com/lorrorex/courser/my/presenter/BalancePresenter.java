/*
 * Connects the balance view to a BalanceRepository for two requests: release fetches the balance,
 * and recharge asks for a recharge token for the given amount string. Each reply counts as usable
 * only when it is non-null, has rpco 200 and a non-null rpbd; otherwise the view gets an error or
 * a message. load does nothing.
 */
package com.lorrorex.courser.my.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.my.mybalance.MyBalanceData;
import com.lorrorex.courser.bean.my.recharge.BalanceTokenData;
import com.lorrorex.courser.my.contract.BalanceContract;
import com.lorrorex.courser.my.remote.BalanceRepository;

public class BalancePresenter implements BalanceContract.BalancePresenter {

    BalanceContract.BalanceView view;
    BalanceContract.BalanceModel model;

    public BalancePresenter(BalanceContract.BalanceView view) {
        this.view = view;
        this.model = new BalanceRepository();
    }

    @Override
    public void release() {
        model.requestBalance(new Callback<MyBalanceData>() {
            @Override
            public void onAccept(MyBalanceData myBalanceData) {
                if (myBalanceData != null && myBalanceData.rpco == 200 && myBalanceData.rpbd != null) {
                    view.showBalance(myBalanceData);
                } else {
                    // showError receives null here, the same argument as for a rejection, so the
                    // view cannot tell a bad reply from a failed request.
                    view.showError(null);
                }
            }

            @Override
            public void onReject(MyBalanceData myBalanceData) {
                view.showError(null);
            }
        });
    }

    @Override
    public void recharge(String money) {
        model.requestRechargeToken(money, new Callback<BalanceTokenData>() {
            @Override
            public void onAccept(BalanceTokenData balanceTokenData) {
                if (balanceTokenData != null && balanceTokenData.rpco == 200 && balanceTokenData.rpbd != null) {
                    // A usable token reply only calls showLoading; the token itself is not passed
                    // on to the view.
                    view.showLoading();
                } else {
                    // The string concatenation turns a null reply or a null msg into the text
                    // "null" instead of passing null to showMessage.
                    view.showMessage("" + (balanceTokenData != null ? balanceTokenData.msg : null));
                }
            }

            @Override
            public void onReject(BalanceTokenData balanceTokenData) {
                view.showMessage("验证错误");
            }
        });
    }

    @Override
    public void load() {

    }
}
