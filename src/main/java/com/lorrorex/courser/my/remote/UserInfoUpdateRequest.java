/*
 * Submits the user's settings by turning the SettingUserInfo object into JSON with Gson and
 * posting it as the request body to setUserData. It keeps the request handle so that cancel can
 * stop the latest submission. Accepted and rejected results are forwarded unchanged.
 */
package com.lorrorex.courser.my.remote;

import com.google.gson.Gson;
import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.my.SettingUserInfo;
import com.lorrorex.courser.bean.user.UpdateUserDataBean;
import com.lorrorex.courser.my.contract.SettingUpdateContract;
import com.lorrorex.netlibrary.request.BaseRequest;

/**
 * 描述：[用户设置，提交用户信息接口]
 */
public class UserInfoUpdateRequest implements SettingUpdateContract.SettingUpdateModel {

    /**
     * Handle of the most recent update request; it is replaced on each call and never cleared.
     */
    private BaseRequest request;

    @Override
    public void requestUpdate(SettingUserInfo userInfo, final Callback<UpdateUserDataBean> callback) {
        String url = ApiUrls.setUserData;

        // The body is the Gson JSON of userInfo, set through setContent, without the timestamped
        // envelope that other requests in this package build.
        request = new GenericRequest<>(url, UpdateUserDataBean.class)
                .setTag(this)
                .setContent(new Gson().toJson(userInfo))
                .execute(new LoginCheckCallback<UpdateUserDataBean>() {
                    @Override
                    public void handleAccept(UpdateUserDataBean dataBean) {
                        callback.onAccept(dataBean);
                    }

                    @Override
                    public void handleReject(UpdateUserDataBean dataBean) {
                        callback.onReject(dataBean);
                    }
                });
    }

    @Override
    public void cancel() {
        // Does nothing if no update was ever started; the handle is not cleared afterwards.
        if (request != null) {
            request.cancel();
        }
    }
}
