/*
 * Reads the account balance and obtains a token by checking a payment password. requestBalance
 * relays results through a raw LoginCheckCallback and casts the success value to MyBalanceData.
 * requestRechargeToken wraps the password in a JSON envelope, passes it through
 * RSAUtils.getRSAJson and sends the result as the body. Both results reach the caller only through
 * its Callback.
 */
package com.lorrorex.courser.my.remote;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.util.RSAUtils;
import com.lorrorex.courser.bean.my.mybalance.MyBalanceData;
import com.lorrorex.courser.bean.my.recharge.BalanceTokenData;
import com.lorrorex.courser.my.contract.BalanceContract;

import org.json.JSONException;
import org.json.JSONObject;

public class BalanceRepository implements BalanceContract.BalanceModel {

    public String getBalanceUrl() {
        // String.format with no arguments still parses the pattern: a format specifier in
        // ApiUrls.accountBalance would throw MissingFormatArgumentException, and a %% would become
        // %.
        return String.format(ApiUrls.accountBalance);
    }

    public String getTokenUrl() {
        return ApiUrls.checkPayPassword;
    }

    @Override
    public void requestBalance(final Callback callback) {
        new GenericBeanRequest<>(getBalanceUrl(), MyBalanceData.class).setTag(this).enqueue(new LoginCheckCallback(){

            @Override
            public void accept(Object myBalanceData) {
                callback.onAccept((MyBalanceData) myBalanceData);
            }

            @Override
            public void reject(Object myBalanceData) {
                // The rejected body is dropped, so on rejection callers receive null rather than
                // any details.
                callback.onReject(null);
            }
        });
    }

    @Override
    public void requestRechargeToken(String pswd, final Callback<BalanceTokenData> callback) {
        JSONObject json = new JSONObject();
        try {
            // tsrq is the current time in whole seconds, e.g. 12345 ms becomes 12.
            json.put("tsrq", System.currentTimeMillis()/1000);
            json.put("rqbd", pswd);
            json.put("rqds", "aaa");
            json.put("rqed", "aaa");
            json.put("ver", 1);
            new GenericRequest<>(getTokenUrl(), BalanceTokenData.class).setTag(this).setJsonBody(RSAUtils.getRSAJson(json)).enqueue(new LoginCheckCallback<BalanceTokenData>(){

                @Override
                public void accept(BalanceTokenData balanceTokenData) {
                    callback.onAccept(balanceTokenData);
                }

                @Override
                public void reject(BalanceTokenData balanceTokenData) {
                    callback.onReject(balanceTokenData);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
