/*
 * Wraps two requests that both report through a Callback. onResult loads the gift list as
 * GiftData, and sendGiftWithResult posts a gift send as JSON and parses the reply as SendGiftData.
 * Each response is cast and forwarded to onAccept or onReject, and nothing is forwarded when the
 * callback is null.
 */
package com.lorrorex.courser.chat.api;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.git.GiftData;
import com.lorrorex.courser.bean.git.SendGiftData;
import com.lorrorex.courser.chat.contract.GiftContract;

import org.json.JSONObject;

public class GiftDataSource implements GiftContract.GiftListener {

    /**
     * 礼物接口
     */
    @Override
    public void onResult(final Callback callback) {
        // Each call starts a new request, and its result arrives through the callback below rather
        // than as a return value.
        new GenericBeanRequest<>(ApiUrls.giftList, GiftData.class).execute(new LoginCheckCallback() {
            @Override
            public void onAccept(Object result) {
                deliverSuccess((GiftData) result);
            }

            @Override
            public void onReject(Object result) {
                deliverFailure((GiftData) result);
            }

            public void deliverSuccess(GiftData result) {
                if (callback != null) {
                    callback.onAccept(result);
                }
            }

            public void deliverFailure(GiftData result) {
                if (callback != null) {
                    callback.onReject(result);
                }
            }
        });
    }

    @Override
    public void sendGiftWithResult(int cnt, long csid, long gftid, long prid, long tid, final Callback callback) {
        // The keys match the parameter names: count, course, gift, product and target IDs.
        JSONObject map = new JSONObject();
        try {
            map.put("cnt", cnt);
            map.put("csid", csid);
            map.put("gftid", gftid);
            map.put("prid", prid);
            map.put("tid", tid);
        } catch (Exception e) {

        }
        // The JSON object is handed to the request as its parameters, and the reply is parsed as
        // SendGiftData.
        new GenericRequest<>(ApiUrls.giveGift, SendGiftData.class).setJsonParams(map).execute(new LoginCheckCallback() {
            @Override
            public void onAccept(Object result) {
                deliverSuccess((SendGiftData) result);
            }

            @Override
            public void onReject(Object result) {
                deliverFailure((SendGiftData) result);
            }

            // A null callback drops the result without any error.
            public void deliverSuccess(SendGiftData result) {
                if (callback != null) {
                    callback.onAccept(result);
                }
            }

            public void deliverFailure(SendGiftData result) {
                if (callback != null) {
                    callback.onReject(result);
                }
            }
        });
    }
}
