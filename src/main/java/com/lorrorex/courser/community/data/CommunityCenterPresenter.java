/*
 * Loads the community centre data with one request to ApiUrls.communitySubjectList and passes the
 * result to the caller. The anonymous LoginCheckCallback routes onAccept and onReject into
 * handleSuccess and handleFailure, which forward the response untouched to the caller's Callback.
 * No state is kept between calls.
 */
package com.lorrorex.courser.community.data;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.community.CommunityCenterResult;
import com.lorrorex.courser.community.contract.CommunityCenterContract;

/**
 * 社区中心
 */

public class CommunityCenterPresenter implements CommunityCenterContract.Model {

    @Override
    public void loadCommunityCenter(final Callback<CommunityCenterResult> callback) {
        // The URL is used as it stands, with no String.format, so this endpoint takes no arguments
        // from here.
        new GenericBeanRequest<>(ApiUrls.communitySubjectList, CommunityCenterResult.class)
                .execute(new LoginCheckCallback<CommunityCenterResult>() {
                    @Override
                    public void onAccept(CommunityCenterResult response) {
                        handleSuccess(response);
                    }

                    @Override
                    public void onReject(CommunityCenterResult response) {
                        handleFailure(response);
                    }

                    // isSuccess is not checked, so a response the server marks as failed still
                    // arrives at onAccept; with a null callback the result is dropped.
                    public void handleSuccess(CommunityCenterResult response) {
                        if(callback != null){
                            callback.onAccept(response);
                        }
                    }

                    public void handleFailure(CommunityCenterResult response) {
                        if(callback != null){
                            callback.onReject(response);
                        }
                    }
                });
    }
}
