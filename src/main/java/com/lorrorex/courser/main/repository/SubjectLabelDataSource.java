/*
 * Builds the request URL by formatting primaryLableId into ApiUrls.categorySublabels and enqueues
 * a request tagged with this object. Success and failure payloads are cast to SubjectLabelData and
 * forwarded unchanged to the caller's onAccept and onReject, with no success check in between.
 */
package com.lorrorex.courser.main.repository;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.main.SubjectLabelData;
import com.lorrorex.courser.main.contract.SubjectLabelContract;

/**
 * 获取一级标签下的二级标签
 */

public class SubjectLabelDataSource implements SubjectLabelContract.SubjectLabelLoader {

    @Override
    public void loadSubjectLabels(String primaryLableId, final Callback<SubjectLabelData> callback) {
        String url = String.format(ApiUrls.categorySublabels, primaryLableId);
        new GenericBeanRequest<>(url, SubjectLabelData.class)
                .setTag(this)
                .enqueue(new LoginCheckCallback() {
                    @Override
                    public void onRequestSuccess(Object data) {
                        // The caller's callback is invoked directly with no null check, so callers
                        // must pass one.
                        callback.onAccept((SubjectLabelData) data);
                    }

                    @Override
                    public void onRequestFailure(Object errorData) {
                        // A failure payload is forwarded the same way, so onReject receives
                        // whatever the request produced, cast to SubjectLabelData.
                        callback.onReject((SubjectLabelData) errorData);
                    }
                });
    }
}
