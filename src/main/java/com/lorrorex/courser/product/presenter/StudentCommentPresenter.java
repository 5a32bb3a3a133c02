/*
 * Loads a product's student comments as StudentCommentInfo2 and hands the bean to the caller's
 * Callback. One tagged request is kept so that cancelRequests can stop it.
 */
package com.lorrorex.courser.product.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.product.StudentCommentInfo2;
import com.lorrorex.courser.product.contract.StudentCommentContract;
import com.lorrorex.netlibrary.request.BaseRequest;

public class StudentCommentPresenter implements StudentCommentContract.StudentCommentRequester {

    private BaseRequest request;

    @Override
    public void loadStudentComments(long productId, final Callback callback) {
        // The product id fills the productCommentDetail template.
        String url = String.format(ApiUrls.productCommentDetail, productId);
        // Each call replaces the stored request without cancelling the earlier one, so
        // cancelRequests reaches only the latest.
        request = new GenericBeanRequest<StudentCommentInfo2>(url, StudentCommentInfo2.class).setTag(this).execute(new LoginCheckCallback() {
            @Override
            public void onError(Object o) {
                handleError((StudentCommentInfo2) o);
            }

            @Override
            public void onSuccess(Object o) {
                handleSuccess((StudentCommentInfo2) o);
            }

            // callback is used without a null check, so callers must pass one.
            public void handleSuccess(StudentCommentInfo2 studentCommentInfo) {
                callback.onAccept(studentCommentInfo);
            }

            public void handleError(StudentCommentInfo2 studentCommentInfo) {
                callback.onAccept(studentCommentInfo);
            }
        });
    }

    @Override
    public void cancelRequests() {
        if (request != null) {
            request.cancel();
            request = null;
        }
    }
}
