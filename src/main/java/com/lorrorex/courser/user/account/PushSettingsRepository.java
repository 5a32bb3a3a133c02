/*
 * Reads the push setting with a request that has no params, and saves it with a flat JSON body of
 * user, device, cid and switch. Both requests use the untyped LoginCheckCallbackV2 and cast the
 * result to the expected bean before calling the Callback.
 */
package com.lorrorex.courser.user.account;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.courser.bean.my.PusInfoData;
import com.lorrorex.courser.bean.my.SetPusInfoData;
import com.lorrorex.courser.user.contract.PushSettingsContract;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads and saves the account's push setting. Each answer goes to onAccept, a failed request to
 * onReject.
 */
public class PushSettingsRepository implements PushSettingsContract.PushSettingsApi {

    private PushSettingsContract.PushSettingsView listener;

    @Override
    public void addListener(PushSettingsContract.PushSettingsView listener) {
        // Replaces any listener set before, so only one is held.
        this.listener = listener;
    }

    @Override
    public void getPushInfo(final Callback<PusInfoData> callback) {
        // No params are set; settingInfo and the bean type alone define the request.
        new GenericBeanRequest<PusInfoData>(ApiUrls.settingInfo, PusInfoData.class).setTag(this)
                .execute(new LoginCheckCallbackV2() {
                    @Override
                    public void onSuccess(Object data) {
                        // The untyped result is cast to PusInfoData, and a null result reaches
                        // onAccept as null.
                        callback.onAccept((PusInfoData) data);
                    }

                    @Override
                    public void onFailure(Object data) {
                        callback.onReject((PusInfoData) data);
                    }
                });
    }

    /**
     * A JSONException skips the request, so the callback is never called.
     */
    @Override
    public void setPushInfo(String userId, String deviceId, String cid, boolean isOpenPush, final Callback<SetPusInfoData> callback) {
        JSONObject obj = new JSONObject();
        try {
            // The body is flat, with no tsrp or rqbd envelope, unlike the account password
            // requests.
            obj.put("userId", userId);
            obj.put("deviceId", deviceId);
            obj.put("cid", cid);
            // isOpenPush is stored as a JSON boolean, not as 0 or 1.
            obj.put("isOpenPush", isOpenPush);
            new GenericRequest<SetPusInfoData>(ApiUrls.savePushSwitch, SetPusInfoData.class).setTag(this)
                    .setParams(obj)
                    .execute(new LoginCheckCallbackV2() {
                        @Override
                        public void onSuccess(Object data) {
                            // callback is used without a null check, so it must be non-null.
                            callback.onAccept((SetPusInfoData) data);
                        }

                        @Override
                        public void onFailure(Object data) {
                            callback.onReject((SetPusInfoData) data);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
