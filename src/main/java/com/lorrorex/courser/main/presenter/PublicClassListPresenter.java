/*
 * Requests pages of public classes and hands them to a PublicClassView held only through a
 * WeakReference, so replies are dropped once the view is collected or load has cleared it.
 * setRefreshing moves the shared page counter, formats ApiUrls.publicClass with it and keeps the
 * sent request so load can cancel it.
 */
package com.lorrorex.courser.main.presenter;

import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.courser.bean.main.PublicClassListResponse;
import com.lorrorex.courser.main.contract.PublicClassContract.PublicClassPresenter;
import com.lorrorex.courser.main.contract.PublicClassContract.PublicClassView;
import com.lorrorex.netlibrary.request.BaseRequest;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class PublicClassListPresenter implements PublicClassPresenter {

    private WeakReference<PublicClassView> viewRef;
    private BaseRequest<PublicClassListResponse> request;
    /**
     * Starts at 1 and carries over between setRefreshing calls.
     */
    private long page = 1;

    public PublicClassListPresenter(PublicClassView view) {
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void setRefreshing(final boolean refreshing) {
        // True advances to the next page and false restarts at 1. For example, page 3 with
        // refreshing true becomes 4.
        page = refreshing ? page + 1 : 1;
        String url = String.format(Locale.getDefault(), ApiUrls.publicClass, page);
        request = new GenericBeanRequest<>(url, PublicClassListResponse.class).send(new LoginCheckCallbackV2() {
            @Override
            public void onReject(Object o) {
                handleFailure((PublicClassListResponse) o);
            }

            @Override
            public void onAccept(Object o) {
                handleSuccess((PublicClassListResponse) o);
            }

            public void handleSuccess(PublicClassListResponse publicClasses) {
                if (viewRef == null || viewRef.get() == null) {
                    return;
                }
                PublicClassListResponse.PublicClass data = publicClasses.getData();
                PublicClassView publicClassView = viewRef.get();
                // More pages remain while tot exceeds cur times siz. For example, tot 25, cur 1
                // and siz 10 leave 15 > 0, so doMore is true.
                boolean doMore = data.tot - (data.cur * data.siz) > 0;
                publicClassView.showPublicClasses(data.cot, refreshing, doMore);
            }

            public void handleFailure(PublicClassListResponse publicClasses) {
                if (viewRef == null || viewRef.get() == null) {
                    return;
                }
                viewRef.get().hideLoading();
            }
        });
    }

    @Override
    public void load() {
        // After this, both callback handlers find viewRef null and return, and the stored request
        // is cancelled.
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
        if (request != null) {
            request.cancel();
        }
    }
}
