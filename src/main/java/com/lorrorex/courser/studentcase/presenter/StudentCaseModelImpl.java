/*
 * Fetches one page of student cases and passes the outcome to the caller's callback. The request
 * URL comes from formatting the casePage template with page and then pageSize. On success, the
 * parsed StudentCaseListData is unwrapped to its inner data before callback.onSuccess. A base-data
 * result goes back through callback.handleBaseData.
 */
package com.lorrorex.courser.studentcase.presenter;

import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.bean.BaseDataV2;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.courser.bean.studentcase.StudentCaseListData;
import com.lorrorex.courser.studentcase.contract.StudentCaseContract;

/**
 * Description： 请求学员案例列表的model
 */

public class StudentCaseModelImpl implements StudentCaseContract.StudentCaseModel {
    @Override
    public void requestCases(int page, int pageSize, final LoginCheckCallbackV2<StudentCaseListData> callback) {
        // Argument order must match the placeholders in ApiUrls.casePage: page fills the first one
        // and pageSize the second.
        String url = String.format(ApiUrls.casePage, page, pageSize);
        GenericBeanRequest<StudentCaseListData> listRequest = new GenericBeanRequest<>(url, StudentCaseListData.class);
        listRequest.tag(this)
                .execute(new LoginCheckCallbackV2() {
                    @Override
                    public void handleBaseData(BaseDataV2 obj) {
                        // The whole response is cast to StudentCaseListData and handed on through
                        // handleFailure, not onSuccess.
                        handleFailure((StudentCaseListData) obj);
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        handleSuccess((StudentCaseListData) obj);
                    }

                    public void handleSuccess(StudentCaseListData data) {
                        // Passes only getData(), so the caller gets the payload without the
                        // response envelope.
                        callback.onSuccess(data.getData());
                    }

                    public void handleFailure(StudentCaseListData data) {
                        callback.handleBaseData(data);
                    }
                });
    }
}
