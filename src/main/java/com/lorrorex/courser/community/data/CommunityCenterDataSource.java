/*
 * Fetches the community index page in one request tagged with this instance and hands the outcome
 * to the caller's plain Callback.
 */
package com.lorrorex.courser.community.data;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.community.CommunityCenterResult;
import com.lorrorex.courser.community.contract.CommunityCenterContract;

public class CommunityCenterDataSource implements CommunityCenterContract.CommunityCenterModel {

    @Override
    public void getCommunityCenter(final Callback<CommunityCenterResult> callback) {
        String api = ApiUrls.communityIndexPage;

        new GenericBeanRequest<>(api, CommunityCenterResult.class)
                .setTag(this)
                .execute(new LoginCheckCallback<CommunityCenterResult>() {
                    @Override
                    public void onAccept(CommunityCenterResult result) {
                        onSuccess(result);
                    }
                    @Override
                    public void onReject(CommunityCenterResult result) {
                        onError(result);
                    }

                    // Forwarded unchecked. There is no null or isSuccess() test here, so a null or
                    // failed result still reaches callback.onAccept and the caller must check it.
                    public void onSuccess(CommunityCenterResult result) {
                        callback.onAccept(result);
                    }

                    public void onError(CommunityCenterResult result) {
                        callback.onReject(result);
                    }
                });
    }
}
