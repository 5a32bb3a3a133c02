/*
 * Loads the discover page content. buildDiscoverUrl puts the uid into the position-content URL,
 * and requestDiscover sends a request tagged with this repository to that URL. An inner callback
 * casts each result to DiscoverData and passes it to the caller's onAccept or onReject.
 */
package com.lorrorex.courser.main.repository;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.main.DiscoverData;
import com.lorrorex.courser.main.contract.DiscoverContract;

/**
 * Function:发现页数据仓库
 */
public class DiscoverRepository implements DiscoverContract.DiscoverModel {

    /**
     * Public, so the same URL can be built outside requestDiscover; SplashRepository fills this
     * same template in buildSplashUrl.
     */
    public String buildDiscoverUrl(int uid) {
        return String.format(ApiUrls.positionContent, uid);
    }

    @Override
    public void requestDiscover(int uid, String key, final Callback<DiscoverData> callback) {
        GenericBeanRequest request = new GenericBeanRequest<>(buildDiscoverUrl(uid), DiscoverData.class);
        // The cast in each branch relies on the request being built with DiscoverData.class.
        request.setTag(this).execute(new LoginCheckCallback() {
            @Override
            public void onAccept(Object o) {
                deliverSuccess((DiscoverData) o);
            }

            @Override
            public void onReject(Object o) {
                deliverFailure((DiscoverData) o);
            }

            public void deliverSuccess(DiscoverData discover) {
                callback.onAccept(discover);
            }

            public void deliverFailure(DiscoverData discover) {
                callback.onReject(discover);
            }
        });
    }
}
