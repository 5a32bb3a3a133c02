/*
 * Loads one page of the mall list for a category, twenty items per page. It forwards the parsed
 * MallListData straight to the caller's Callback, accepted or rejected as the request reports it,
 * with no checks of its own.
 */
package com.lorrorex.courser.mall.model;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.mall.MallListData;
import com.lorrorex.courser.mall.contract.MallListContract;

public class MallListModel implements MallListContract.MallListPresenter {

    private int pageSize = 20;

    @Override
    public void loadMallList(int pageNum, int categoryId, final Callback<MallListData> callback) {
        String apiUrl = String.format(ApiUrls.MALL_LIST_URL, categoryId, pageNum, pageSize, 1);
        GenericBeanRequest<MallListData> request = new GenericBeanRequest<>(apiUrl, MallListData.class);
        // The request is not kept in a field, so nothing here can cancel it; each call starts a
        // new one.
        request.setTag(this).execute(new LoginCheckCallback() {

            @Override
            public void onAccept(Object o) {
                handleSuccess((MallListData) o);
            }

            @Override
            public void onReject(Object o) {
                handleError((MallListData) o);
            }

            public void handleSuccess(MallListData data) {
                callback.onAccept(data);
            }

            public void handleError(MallListData data) {
                callback.onReject(data);
            }
        });

    }

}
