/*
 * Sends the two account requests of the cancel page and passes each outcome to the caller's
 * Callback. cancelUser goes through the untyped LoginCheckCallbackV2 and casts its result, while
 * getMyBalance uses the typed LoginCheckCallback. Both tag their request with this repository.
 */
package com.lorrorex.courser.user.account;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.courser.bean.my.mybalance.MyBalanceData;
import com.lorrorex.courser.bean.user.CancelUserData;
import com.lorrorex.courser.user.contract.AccountContract;

/**
 * Account management requests: cancelling the account and reading the balance that the cancel
 * page shows. Each answer goes to onAccept, a failed request to onReject.
 */
public class AccountRepository implements AccountContract.AccountApi {

    @Override
    public void cancelUser(final Callback<CancelUserData> callback) {
        // The body is an empty JSON object; no account fields are sent with it.
        new GenericRequest<CancelUserData>(ApiUrls.cancelAccount, CancelUserData.class).setTag(this)
                .setParams("{}")
                .execute(new LoginCheckCallbackV2() {
                    @Override
                    public void onSuccess(Object data) {
                        // The untyped result is cast to CancelUserData before it is passed on.
                        callback.onAccept((CancelUserData) data);
                    }

                    @Override
                    public void onFailure(Object data) {
                        // Failure data is cast the same way, and a null result reaches onReject as
                        // null.
                        callback.onReject((CancelUserData) data);
                    }
                });
    }

    @Override
    public void getMyBalance(final Callback<MyBalanceData> callback) {
        // No params are set, so only the URL and the bean type define the request.
        new GenericBeanRequest<MyBalanceData>(ApiUrls.accountBalance, MyBalanceData.class).setTag(this)
                .execute(new LoginCheckCallback<MyBalanceData>() {
                    @Override
                    public void onSuccess(MyBalanceData data) {
                        callback.onAccept(data);
                    }

                    @Override
                    public void onFailure(MyBalanceData data) {
                        callback.onReject(data);
                    }
                });
    }
}
