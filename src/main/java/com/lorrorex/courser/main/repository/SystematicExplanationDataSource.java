/*
 * Requests one page of systematic-explanation items for a label. The page index, the fixed page
 * size of 20 and the label id are formatted, in that order, into ApiUrls.itsvList. The request is
 * tagged with this object, and its success or failure payload goes to the caller's ResultCallback
 * as an untyped Object.
 */
package com.lorrorex.courser.main.repository;

import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.main.SystematicExplanationData;
import com.lorrorex.courser.main.contract.SystematicExplanationContract;

/**
 * 专题讲解
 */

public class SystematicExplanationDataSource implements SystematicExplanationContract.SystematicExplanationLoader {

    /**
     * Page size sent with every request; nothing in this class changes it.
     */
    private int pageSize = 20;

    @Override
    public void loadExplanation(int pageIndex, int labelId, final SystematicExplanationContract.ResultCallback callback) {
        String url = String.format(ApiUrls.itsvList, pageIndex, pageSize, labelId);
        new GenericBeanRequest<>(url, SystematicExplanationData.class)
                .setTag(this)
                .enqueue(new LoginCheckCallback() {
                    @Override
                    public void onRequestSuccess(Object data) {
                        // No success check or cast happens here; the caller receives whatever
                        // object the request produced and must cast it.
                        callback.onSuccess(data);
                    }

                    @Override
                    public void onRequestFailure(Object errorData) {
                        callback.onFailure(errorData);
                    }
                });
    }
}
