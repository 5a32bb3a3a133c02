/*
 * Declares the view, presenter and API parts of account management. The API cancels the user and
 * loads the balance through callbacks, and the view shows errors, a generic result, the balance
 * and a loading state.
 */
package com.lorrorex.courser.user.contract;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.my.mybalance.MyBalanceData;
import com.lorrorex.courser.bean.user.CancelUserData;

/**
 * 账号管理的接口声明
 */
public interface AccountContract {

    interface AccountView {
        void showError(String msg);

        void showResult(Object result);

        void showBalance(MyBalanceData balance);

        void showLoading();

    }

    interface AccountPresenter {
        void onStart();

        void onStop();
    }

    interface AccountApi {

        //注销账号
        void cancelUser(Callback<CancelUserData> callback);

        //我的余额
        void getMyBalance(Callback<MyBalanceData> callback);

    }

}
