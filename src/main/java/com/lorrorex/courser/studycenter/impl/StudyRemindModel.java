/*
 * Sends one remind-status request and reports a checked StudyCenterRemindResponse to the caller's
 * Callback. Each call cancels the request held in remindCall before replacing it, so only the
 * newest is tracked, and cancelRequest stops that one from outside.
 */
package com.lorrorex.courser.studycenter.impl;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.courser.bean.studycenter.StudyCenterRemindResponse;
import com.lorrorex.courser.studycenter.contract.StudyRemindContract;
import com.lorrorex.netlibrary.request.BaseRequest;

public class StudyRemindModel implements StudyRemindContract.StudyRemindModel {

    /**
     * Typed handle of the newest request; null until the first call.
     */
    private BaseRequest<StudyCenterRemindResponse> remindCall;

    @Override
    public void requestRemind(final Callback<StudyCenterRemindResponse> callback) {
        // Runs before remindCall is reassigned, so the earlier request is cancelled rather than
        // left untracked.
        cancelRequest();
        remindCall = new GenericBeanRequest<StudyCenterRemindResponse>(ApiUrls.checkWechatOfficialBind, StudyCenterRemindResponse.class)
                .setTag(this)
                .execute(new LoginCheckCallbackV2<StudyCenterRemindResponse>() {

                    // onAccept leads to the success check and onReject to the failure path.
                    @Override
                    public void onReject(StudyCenterRemindResponse response) {
                        onFailure(response);
                    }

                    @Override
                    public void onAccept(StudyCenterRemindResponse response) {
                        onSuccess(response);
                    }

                    public void onSuccess(StudyCenterRemindResponse response) {
                        // Success requires a non-null response, isSucceed() true and non-null
                        // getData(); e.g. a succeeded response without data still goes to
                        // onFailure and the caller's onReject.
                        if (response != null && response.isSucceed() && response.getData() != null) {
                            if (callback != null) {
                                callback.onAccept(response);
                            }
                        } else {
                            onFailure(response);
                        }
                    }

                    public void onFailure(StudyCenterRemindResponse response) {
                        // A null callback is skipped, so the result is dropped.
                        if (callback != null) {
                            callback.onReject(response);
                        }
                    }
                });
    }

    @Override
    public void cancelRequest() {
        // Cancels only the request from the latest call; there is no other handle.
        if (remindCall != null) {
            remindCall.cancel();
        }
    }
}
