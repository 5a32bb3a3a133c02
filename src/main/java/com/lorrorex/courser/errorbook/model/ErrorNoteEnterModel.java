/*
 * Fetches the subject information shown when the error book is entered and hands the parsed
 * ErrorNoteEnterBean to the caller. Each call starts a separate untagged request that is not
 * stored, so this class cannot cancel it.
 */
package com.lorrorex.courser.errorbook.model;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.errorbook.ErrorNoteEnterBean;
import com.lorrorex.courser.errorbook.contract.ErrorNoteEnterContract;

public class ErrorNoteEnterModel implements ErrorNoteEnterContract.EnterPresenter {
    @Override
    public void loadEnterInfo(Callback<ErrorNoteEnterBean> callback) {
        new GenericBeanRequest<>(ApiUrls.wrongTopicSubjects, ErrorNoteEnterBean.class)
                .execute(new LoginCheckCallback() {
                    @Override
                    public void onReject(Object t) {
                        handleError((ErrorNoteEnterBean) t);
                    }

                    @Override
                    public void onAccept(Object t) {
                        handleSuccess((ErrorNoteEnterBean) t);
                    }

                    // Passes the body on without an isSuccess() check, so a failed or null
                    // response still arrives through onAccept.
                    public void handleSuccess(ErrorNoteEnterBean enterBean) {
                        callback.onAccept(enterBean);
                    }

                    public void handleError(ErrorNoteEnterBean enterBean) {
                        callback.onReject(enterBean);
                    }
                });
    }
}
