package com.lorrorex.courser.my.remote;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.my.myexchange.MyExchangeData;
import com.lorrorex.courser.bean.my.myexchange.MyExchangeHistoryData;
import com.lorrorex.courser.my.contract.ExchangeContract;

import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeRepository implements ExchangeContract.ExchangeModel {

    @Override
    public void requestExchangeHistory(final Callback<MyExchangeHistoryData> callback) {
        // Raw callback. A success is cast to MyExchangeHistoryData, and a rejection is forwarded
        // to callback.onReject.
        new GenericBeanRequest<>(ApiUrls.exchangeHistory, MyExchangeHistoryData.class).setTag(this).enqueue(new LoginCheckCallback(){
            @Override
            public void accept(Object myExchangeHistoryData) {
                callback.onAccept((MyExchangeHistoryData) myExchangeHistoryData);
            }

            @Override
            public void reject(Object myExchangeHistoryData) {
                callback.onReject((MyExchangeHistoryData) myExchangeHistoryData);
            }
        });
    }

    /**
     * The result arrives only through callback, and this method always returns null. A
     * rejection is forwarded to callback.onReject.
     */
    @Override
    public MyExchangeData requestExchange(String coid, String pswd, final Callback<MyExchangeData> callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("coid", coid);
            json.put("pswd",pswd);
            // coid and pswd are added as query parameters, which the request encodes.
            new GenericBeanRequest<>(ApiUrls.exchange, MyExchangeData.class).setTag(this)
                    .addParam("coid", coid).addParam("pswd", pswd).enqueue(new LoginCheckCallback(){
                @Override
                public void accept(Object myExchangeData) {
                    callback.onAccept((MyExchangeData) myExchangeData);
                }

                @Override
                public void reject(Object myExchangeData) {
                    callback.onReject((MyExchangeData) myExchangeData);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
