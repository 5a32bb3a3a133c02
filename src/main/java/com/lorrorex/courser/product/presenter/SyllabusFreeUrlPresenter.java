/*
 * Loads a trial lesson URL bean for a lesson segment, optionally scoped to a product, and hands
 * the bean to the caller's Callback. Every load first cancels the one before it, so only the
 * latest request can deliver a result.
 */
package com.lorrorex.courser.product.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.product.SyllabusFreeUrlBean;
import com.lorrorex.courser.product.contract.SyllabusFreeUrlContract;
import com.lorrorex.netlibrary.request.BaseRequest;

public class SyllabusFreeUrlPresenter implements SyllabusFreeUrlContract.SyllabusFreeUrlModel {

    /**
     * Holds the latest load; cancel stops it and clears it.
     */
    private BaseRequest request;

    @Override
    public void loadFreeUrl(long productId, long lessonId, long segmentId, final Callback<SyllabusFreeUrlBean> callback) {
        // Cancelling first keeps a slower earlier response from reaching the new callback.
        cancel();
        // A productId above zero picks the course template with all three ids; 0 or any negative
        // value drops the product and uses only lessonId and segmentId. For example, 42 uses
        // trialLessonByCourse and 0 uses trialLesson.
        String url = productId > 0 ? String.format(ApiUrls.trialLessonByCourse, productId, lessonId, segmentId) : String.format(ApiUrls.trialLesson, lessonId, segmentId);
        request = new GenericBeanRequest<SyllabusFreeUrlBean>(url, SyllabusFreeUrlBean.class).setTag(this).execute(new LoginCheckCallback() {
            @Override
            public void onError(Object o) {
                handleError((SyllabusFreeUrlBean) o);
            }

            @Override
            public void onSuccess(Object o) {
                handleSuccess((SyllabusFreeUrlBean) o);
            }

            // callback is used without a null check, so it must not be null.
            public void handleSuccess(SyllabusFreeUrlBean syllabusFreeUrlBean) {
                callback.onAccept(syllabusFreeUrlBean);
            }

            public void handleError(SyllabusFreeUrlBean syllabusFreeUrlBean) {
                callback.onAccept(syllabusFreeUrlBean);
            }
        });
    }

    @Override
    public void cancel() {
        if (request != null) {
            request.cancel();
            request = null;
        }
    }
}
