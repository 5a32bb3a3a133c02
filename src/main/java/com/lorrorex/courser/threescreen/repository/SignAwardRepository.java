/*
 * Requests the sign award for a room and sub-class, formatted into the URL in that order. The
 * parsed SignAward goes to the caller's Callback unchanged on both paths, and a null callback is
 * skipped. The latest handle is stored so load() can cancel it.
 */
package com.lorrorex.courser.threescreen.repository;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.courser.bean.threescreen.SignAward;
import com.lorrorex.courser.threescreen.contract.SignContract;
import com.lorrorex.netlibrary.request.BaseRequest;

public class SignAwardRepository implements SignContract.Presenter {

    private BaseRequest signCall;

    @Override
    public void requestSignAward(String liveRoomId, String subClassId, final Callback<SignAward> callback) {
        String url = String.format(ApiUrls.SIGN_AWARD_URL, liveRoomId, subClassId);
        // Starting again overwrites signCall, so load() cancels only the newest request.
        signCall = new GenericBeanRequest<>(url,SignAward.class)
                .setTag(this).execute(new LoginCheckCallbackV2<SignAward>() {
            @Override
            public void onAccepted(SignAward signAward) {
                if (callback != null) {
                    callback.onAccept(signAward);
                }
            }

            @Override
            public void onRejected(SignAward signAward) {
                if (callback != null) {
                    callback.onReject(signAward);
                }
            }
        });
    }

    @Override
    public void load() {
        // Does nothing before the first request.
        if (signCall != null) {
            signCall.cancel();
        }
    }
}
