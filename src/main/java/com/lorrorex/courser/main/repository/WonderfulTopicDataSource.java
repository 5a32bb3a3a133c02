/*
 * Requests one page of topics for a type id. The page index, the fixed page size 20 and typeId are
 * formatted into ApiUrls.topicList, and the request is enqueued tagged with this object. Success
 * and failure payloads pass to the caller's ResultCallback as Object, without inspection.
 */
package com.lorrorex.courser.main.repository;

import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.main.WonderfulTopicData;
import com.lorrorex.courser.main.contract.WonderfulTopicContract;

/**
 * 精彩专题
 */

public class WonderfulTopicDataSource implements WonderfulTopicContract.WonderfulTopicLoader {

    private int pageSize = 20;

    @Override
    public void loadWonderfulTopic(int pageIndex, int typeId, final WonderfulTopicContract.ResultCallback callback) {
        // The arguments are formatted in the order page index, page size, type id; for example,
        // pageIndex 2 with typeId 5 formats 2, 20 and 5 into the template.
        String url = String.format(ApiUrls.topicList, pageIndex, pageSize, typeId);
        new GenericBeanRequest<>(url, WonderfulTopicData.class)
                .setTag(this)
                .enqueue(new LoginCheckCallback() {
                    @Override
                    public void onRequestSuccess(Object data) {
                        // The payload is not checked or cast here, so the callback is responsible
                        // for interpreting it.
                        callback.onSuccess(data);
                    }

                    @Override
                    public void onRequestFailure(Object errorData) {
                        callback.onFailure(errorData);
                    }
                });
    }
}
