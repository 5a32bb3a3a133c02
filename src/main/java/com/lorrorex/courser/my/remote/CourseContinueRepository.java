/*
 * Loads a paged list of courses and places an order for a chosen goods id and plan id. The page
 * field is shared state: requestCourses resets it to 1, and requestMoreCourses advances it and
 * rolls it back when the load fails, so a sequence must start with requestCourses. The request
 * field holds only the most recently enqueued request, and cancel acts on that one. A response
 * counts as success only when it is non-null and isSucceed() returns true.
 */
package com.lorrorex.courser.my.remote;

import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.courser.bean.my.CourseContinueBean;
import com.lorrorex.courser.bean.my.CourseContinueOrderBean;
import com.lorrorex.courser.my.contract.CourseContinueContract;
import com.lorrorex.netlibrary.request.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseContinueRepository implements CourseContinueContract.CourseContinueModel {
    private String url;
    /**
     * The last page asked for. It starts at 1, and a failed requestMoreCourses returns it to its
     * previous value.
     */
    private int page = 1;
    /**
     * Each request method overwrites this field, so an earlier request still in flight can no
     * longer be cancelled through cancel().
     */
    private BaseRequest request;

    @Override
    public void requestCourses(final LoginCheckCallbackV2<CourseContinueBean> callback) {
        page = 1;
        url = String.format(ApiUrls.renewal, page);
        request = new GenericBeanRequest<>(url, CourseContinueBean.class).setTag(this).enqueue(new LoginCheckCallbackV2(){
            @Override
            public void accept(Object object) {
                final CourseContinueBean courseContinueBean = (CourseContinueBean)object;
                if(courseContinueBean != null && courseContinueBean.isSucceed()) {
                    callback.onSuccess(courseContinueBean);
                }else {
                    // A null body, or one whose isSucceed() is false, is routed to reject, so the
                    // caller sees it through onFailure.
                    reject(courseContinueBean);
                }
            }

            @Override
            public void reject(Object object) {
                final CourseContinueBean courseContinueBean = (CourseContinueBean)object;
                callback.onFailure(courseContinueBean);
            }
        });
    }

    @Override
    public void requestMoreCourses(final LoginCheckCallbackV2<CourseContinueBean> callback) {
        // Example: after requestCourses, page is 1, so this call asks for page 2. If that fails,
        // reject brings page back to 1 and the next call asks for 2 again.
        page++;
        url = String.format(ApiUrls.renewal, page);
        request = new GenericBeanRequest<>(url, CourseContinueBean.class).setTag(this).enqueue(new LoginCheckCallbackV2(){
            @Override
            public void accept(Object object) {
                final CourseContinueBean courseContinueBean = (CourseContinueBean)object;
                if(courseContinueBean != null && courseContinueBean.isSucceed()) {
                    callback.onSuccess(courseContinueBean);
                }else {
                    // Routing through reject here also undoes the page increment when the server
                    // answers but reports failure.
                    reject(courseContinueBean);
                }
            }

            @Override
            public void reject(Object object) {
                final CourseContinueBean courseContinueBean = (CourseContinueBean)object;
                // roll back the page number that failed to load
                page--;
                callback.onFailure(courseContinueBean);
            }
        });
    }

    @Override
    public void requestOrder(long goodsId, long planId, final LoginCheckCallbackV2<CourseContinueOrderBean> callback) {
        JSONObject params = new JSONObject();

        try {
            params.put("goodsId", goodsId);
            params.put("planId", planId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request = new GenericRequest<>(ApiUrls.renewalAppointment, CourseContinueOrderBean.class).setJsonBody(params).setTag(this).enqueue(new LoginCheckCallbackV2(){
            @Override
            public void accept(Object object) {
                final CourseContinueOrderBean bean = (CourseContinueOrderBean)object;
                if(null != bean && bean.isSucceed()){
                    if(null != callback){
                        callback.onSuccess(bean);
                    }
                }else {
                    // On this path a null body produces no callback at all, whereas reject below
                    // passes even a null bean to onFailure.
                    if(null != bean && null != callback){
                        callback.onFailure(bean);
                    }
                }

            }

            @Override
            public void reject(Object object) {
                final CourseContinueOrderBean bean = (CourseContinueOrderBean)object;
                if(null != callback){
                    callback.onFailure(bean);
                }

            }
        });
    }

    @Override
    public void cancel() {
        if(null != request){
            request.cancel();
        }
    }
}
