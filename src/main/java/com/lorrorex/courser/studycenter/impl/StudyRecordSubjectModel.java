/*
 * Issues two independent study-report requests: one whose parsed BaseDataV2<String> goes to
 * requestTerm's callback and one for the report subject list. The caller's LoginCheckCallbackV2
 * goes straight to each request, and both handles are kept so cancelRequest can stop them
 * together.
 */
package com.lorrorex.courser.studycenter.impl;

import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.bean.BaseDataV2;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.courser.bean.studycenter.StudyRecordSubjectBean;
import com.lorrorex.courser.studycenter.contract.StudyRecordSubjectContract;
import com.lorrorex.netlibrary.request.BaseRequest;

public class StudyRecordSubjectModel implements StudyRecordSubjectContract.StudyRecordSubjectPresenter {

    /**
     * Newest handle per request; calling a method again replaces its field without cancelling the
     * earlier request.
     */
    private BaseRequest indexCall;
    private BaseRequest listCall;

    @Override
    public void requestTerm(LoginCheckCallbackV2<BaseDataV2<String>> callback) {
        // No format arguments are given, so the template is used as it stands after format
        // processing.
        String url = String.format(ApiUrls.cancelStudyReportRedPoint);
        // The raw Class cast lets the generic BaseDataV2<String> be requested from a plain class
        // literal.
        indexCall = new GenericBeanRequest<BaseDataV2<String>>(url, (Class) BaseDataV2.class)
                .setTag(this)
                .execute(callback);
    }

    @Override
    public void requestSubjects(LoginCheckCallbackV2<StudyRecordSubjectBean> callback) {
        String url = String.format(ApiUrls.learnReportSubjectList);
        listCall = new GenericBeanRequest<StudyRecordSubjectBean>(url, StudyRecordSubjectBean.class)
                .setTag(this)
                .execute(callback);
    }

    @Override
    public void cancelRequest() {
        // Each handle is null-checked because either method may never have been called.
        if (indexCall != null) {
            indexCall.cancel();
        }
        if (listCall != null) {
            listCall.cancel();
        }
    }
}
