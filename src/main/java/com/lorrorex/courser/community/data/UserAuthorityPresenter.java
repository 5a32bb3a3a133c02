/*
 * Fetches the current user's community authority and lets the caller cancel the fetch. The request
 * field holds at most one request: a new load cancels the previous one before starting, and cancel
 * stops the held request and clears the field.
 */
package com.lorrorex.courser.community.data;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.user.CommunityUserAuthorityResult;
import com.lorrorex.netlibrary.request.BaseRequest;

/**
 * 社区权限判断
 */

public class UserAuthorityPresenter {

    /**
     * Null when no request is held; otherwise the value execute returned for the latest load.
     */
    private BaseRequest request;

    public void loadUserAuthority(final Callback<CommunityUserAuthorityResult> callback) {
        // The earlier request is cancelled instead of just being overwritten, so the field never
        // loses track of a request still open.
        if (request != null) {
            request.cancel();
            request = null;
        }
        request = new GenericBeanRequest<>(ApiUrls.subjectAuthUser, CommunityUserAuthorityResult.class)
                .setTag(this)
                .execute(new LoginCheckCallback<CommunityUserAuthorityResult>() {
                    @Override
                    public void onAccept(CommunityUserAuthorityResult response) {
                        handleSuccess(response);
                    }

                    @Override
                    public void onReject(CommunityUserAuthorityResult response) {
                        handleFailure(response);
                    }

                    // No isSuccess check is made, and callback is used without a null check, so it
                    // must be non-null.
                    public void handleSuccess(CommunityUserAuthorityResult response) {
                        callback.onAccept(response);
                    }

                    public void handleFailure(CommunityUserAuthorityResult response) {
                        callback.onReject(response);
                    }
                });
    }

    public void cancel(){
        // Clearing the field afterwards makes a second cancel, or a cancel before any load, do
        // nothing.
        if (request != null) {
            request.cancel();
            request = null;
        }
    }
}
