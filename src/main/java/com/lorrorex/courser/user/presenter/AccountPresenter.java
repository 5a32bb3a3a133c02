/*
 * Turns two repository calls into view updates: onStart requests cancelUser and onStop requests
 * getMyBalance, and each reports back through a Callback. The presenter creates its own
 * AccountRepository, so the view is the only thing passed in.
 */
package com.lorrorex.courser.user.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.my.mybalance.MyBalanceData;
import com.lorrorex.courser.bean.user.CancelUserData;
import com.lorrorex.courser.user.account.AccountRepository;
import com.lorrorex.courser.user.contract.AccountContract;

public class AccountPresenter implements AccountContract.AccountPresenter {

    private AccountContract.AccountView view;
    private AccountContract.AccountApi request;
    public AccountPresenter(AccountContract.AccountView view) {
        this.view = view;
        request=new AccountRepository();
    }
    @Override
    public void onStart() {
        request.cancelUser(new Callback<CancelUserData>() {
            @Override
            public void onAccept(CancelUserData data) {
                // A successful result shows loading. A result that exists but failed shows its own
                // message, and a null result falls back to the fixed network-error text.
                if (data != null && data.isSucceed()) {
                    view.showLoading();
                }else {
                    view.showError(data != null ? data.getMessage() : "网络错误");
                }
            }

            @Override
            public void onReject(CancelUserData data) {
                // A rejected call shows the fixed network-error text without reading data.
                view.showError("网络错误");
            }
        });
    }

    @Override
    public void onStop() {
        request.getMyBalance(new Callback<MyBalanceData>() {
            @Override
            public void onAccept(MyBalanceData data) {
                // The balance is shown only when data exists, rpco is 200 and rpbd is present; any
                // other case passes null to showResult.
                if (data == null || data.rpco != 200 || data.rpbd == null) {
                    if (view!=null)
                    {
                        view.showResult(null);
                    }
                } else {
                    if (view!=null)
                        view.showBalance(data);
                }
            }

            @Override
            public void onReject(MyBalanceData data) {
                // A rejected balance call also passes null to showResult.
                if (view!=null)
                view.showResult(null);
            }
        });
    }


}
