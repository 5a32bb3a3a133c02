/*
 * Fetches the live data for a lesson. ApiUrls.getLive is formatted with the product id, lesson id
 * and room id and sent as a bean request, and the outcome goes to the Callback's onAccept or
 * onReject. Unlike LiveRoomRepository, no success flag or body is checked here; whatever
 * LoginCheckCallback reports as success is accepted. A null callback silently drops the result.
 */
package com.lorrorex.courser.live.repository;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.live.LiveData;
import com.lorrorex.courser.live.contract.LiveDataContract;

public class LiveRepository implements LiveDataContract.LiveDataModel {

    @Override
    public void fetchLiveData(final long productId, final long lessonId, final String liveRoomId, final Callback callback) {
        String url = String.format(ApiUrls.getLive, productId, lessonId, liveRoomId);
        GenericBeanRequest<LiveData> request = new GenericBeanRequest<>(url, LiveData.class);
        request.execute(new LoginCheckCallback<LiveData>() {
            @Override
            public void onFailure(LiveData object) {
                reject(object);
            }

            @Override
            public void onSuccess(LiveData object) {
                accept(object);
            }

            public void accept(LiveData responseData) {
                if (callback != null) {
                    callback.onAccept(responseData);
                }
            }

            public void reject(LiveData responseData) {
                if (callback != null) {
                    callback.onReject(responseData);
                }
            }
        });
    }
}
