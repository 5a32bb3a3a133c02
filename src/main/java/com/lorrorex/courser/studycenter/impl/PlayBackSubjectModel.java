/*
 * Issues two independent playback requests: one whose parsed BaseDataV2<String> goes to
 * requestTerm's callback and one for the subject list. Each caller's LoginCheckCallbackV2 is
 * passed straight to its request, and the two handles are kept in separate fields so cancelRequest
 * can stop both.
 */
package com.lorrorex.courser.studycenter.impl;

import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.bean.BaseDataV2;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.courser.bean.studycenter.PlayBackSubjectListBean;
import com.lorrorex.courser.studycenter.contract.PlayBackSubjectContract;
import com.lorrorex.netlibrary.request.BaseRequest;

public class PlayBackSubjectModel implements PlayBackSubjectContract.PlayBackSubjectPresenter {

    /**
     * Latest handle of each request; a repeat call overwrites its field without cancelling the
     * earlier request.
     */
    private BaseRequest indexCall;
    private BaseRequest listCall;

    @Override
    public void requestTerm(LoginCheckCallbackV2<BaseDataV2<String>> callback) {
        // String.format with no arguments returns the template after format processing, unchanged
        // when it holds no specifiers.
        String url = String.format(ApiUrls.cancelStudyReportRedPointAlt);
        // The raw Class cast is needed because a class literal cannot carry the String type
        // argument.
        indexCall = new GenericBeanRequest<BaseDataV2<String>>(url, (Class) BaseDataV2.class)
                .setTag(this)
                .execute(callback);
    }

    @Override
    public void requestSubjects(LoginCheckCallbackV2<PlayBackSubjectListBean> callback) {
        String url = String.format(ApiUrls.playBackSubjectList);
        listCall = new GenericBeanRequest<PlayBackSubjectListBean>(url, PlayBackSubjectListBean.class)
                .setTag(this)
                .execute(callback);
    }

    @Override
    public void cancelRequest() {
        if (indexCall != null) {
            indexCall.cancel();
        }
        // Both handles are checked separately, since either stays null until its method is first
        // called.
        if (listCall != null) {
            listCall.cancel();
        }
    }
}
