/*
 * Asks the server for the community message-center status and reports the outcome through a
 * Callback with onAccept or onReject. Each requestStatus replaces the one kept request, and
 * cancelRequests stops it, usually when the screen goes away. The caller only ever sees a response
 * that is non-null and successful in onAccept.
 */
package com.lorrorex.courser.messagebox.model;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.messagebox.CommunityMsgCenterStatus;
import com.lorrorex.courser.messagebox.contract.CommunityMsgCenterContract;
import com.lorrorex.netlibrary.request.BaseRequest;

/**
 * Loads the community message-center status. Only the newest request is kept in request, so
 * cancelRequests can stop it.
 */
public class CommunityMsgCenterModel implements CommunityMsgCenterContract.Model {

    /**
     * Holds only the latest request; earlier ones have already been cancelled by requestStatus.
     */
    private BaseRequest request;

    @Override
    public void requestStatus(final Callback<CommunityMsgCenterStatus> callback) {
        // Cancel the earlier request so only the latest one can reach a callback.
        if (request != null) {
            request.cancel();
        }

        // A plain GET: no parameters are set, so the URL alone selects the data.
        final String url = ApiUrls.communityMessageCount;
        request = new GenericBeanRequest<>(url, CommunityMsgCenterStatus.class)
                .setTag(this)
                .enqueue(new LoginCheckCallback<CommunityMsgCenterStatus>() {
                    @Override
                    public void onSuccess(CommunityMsgCenterStatus response) {
                        // A null response, or one whose isSuccess() is not true, goes to onReject,
                        // so callers must handle a null argument there.
                        if (response == null || true != response.isSuccess()) {
                            callback.onReject(response);
                        } else {
                            callback.onAccept(response);
                        }
                    }

                    @Override
                    public void onFailure(CommunityMsgCenterStatus response) {
                        // Transport failures are passed on as they come, with no null or success
                        // check, so onReject must accept whatever response arrives here.
                        callback.onReject(response);
                    }
                });
    }

    @Override
    public void cancelRequests() {
        if (request != null) {
            request.cancel();
        }
    }
}
