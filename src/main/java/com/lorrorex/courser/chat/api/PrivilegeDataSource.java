/*
 * Requests the user's chat privilege info as UserPrivilegeInfo, forwards the outcome to the
 * callback, and keeps the request so that load() can cancel it.
 */
package com.lorrorex.courser.chat.api;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.courser.bean.chat.UserPrivilegeInfo;
import com.lorrorex.courser.chat.contract.PrivilegeContract;
import com.lorrorex.netlibrary.request.BaseRequest;

public class PrivilegeDataSource implements PrivilegeContract.PrivilegeListener {


    /**
     * Only the most recent request is kept; each onPrivilegeLoaded call overwrites it.
     */
    private BaseRequest request;

    /**
     * 获取权限信息
     */
    @Override
    public void onPrivilegeLoaded(final Callback<UserPrivilegeInfo> callback) {
        // Tags the request with this instance and uses LoginCheckCallbackV2, unlike the other data
        // sources here.
        this.request = new GenericBeanRequest<>(ApiUrls.userChatPrivilege, UserPrivilegeInfo.class).setTag(this).execute(new LoginCheckCallbackV2() {
            @Override
            public void onAccept(Object result) {
                deliverSuccess((UserPrivilegeInfo) result);
            }

            @Override
            public void onReject(Object result) {
                deliverFailure((UserPrivilegeInfo) result);
            }

            // A null callback drops the result.
            public void deliverSuccess(UserPrivilegeInfo result) {
                if (callback != null) {
                    callback.onAccept(result);
                }
            }

            public void deliverFailure(UserPrivilegeInfo result) {
                if (callback != null) {
                    callback.onReject(result);
                }
            }
        });
    }

    /**
     * 取消请求
     */
    @Override
    public void load() {
        // Cancels the last request started by onPrivilegeLoaded, if there was one; load() never
        // starts a request itself.
        if (request != null) {
            this.request.cancel();
        }
    }


}
