/*
 * Sends a review for an order and fetches the reviews for an id, each as one network request whose
 * result is passed on to the caller's Callback. submitComment posts a timestamped JSON envelope to
 * the fixed teacherCommentReview address. requestComments instead puts the id into the findComment
 * URL template and sends no body. Neither method keeps state between calls, and every request is
 * tagged with this object.
 */
package com.lorrorex.courser.my.remote;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.CommonBean;
import com.lorrorex.courser.bean.my.FindCommentData;
import com.lorrorex.courser.my.contract.FindCommentContract;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentRequest implements FindCommentContract.FindCommentModel {

    public String getCommentUrl() {
        return ApiUrls.teacherCommentReview;
    }

    public String buildCommentUrl(String cid) {
        // The cid supplies the only format argument of the findComment template.
        return String.format(ApiUrls.findComment, cid);
    }

    @Override
    public void submitComment(String content, String orderId, final Callback<CommonBean> callback) {
        JSONObject root = new JSONObject();
        try {
            // Whole seconds since the epoch: the integer division drops the milliseconds, so
            // 1,234,567 ms becomes 1,234.
            long timeStamp = System.currentTimeMillis() / 1000;
            root.put("tsrq", timeStamp);

            // The review text and order id go in a nested object under rqbd, not at the top level
            // of the envelope.
            JSONObject requestBeanObj = new JSONObject();
            requestBeanObj.put("rvct", content);
            requestBeanObj.put("cid", orderId);
            root.put("rqbd", requestBeanObj);
            root.put("rqds", "aaa");
            root.put("rqed", "aaa");
            root.put("ver", 1);

            String url = getCommentUrl();
            new GenericRequest<>(url, CommonBean.class)
                    .setTag(this)
                    .setJsonParams(root)
                    .execute(new LoginCheckCallback<CommonBean>() {
                        @Override
                        public void handleAccept(CommonBean dataBean) {
                            callback.onAccept(dataBean);
                        }

                        @Override
                        public void handleReject(CommonBean dataBean) {
                            callback.onReject(dataBean);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestComments(String cid, final Callback<FindCommentData> callback) {
        // Results pass straight through, accepted data to onAccept and rejected data to onReject,
        // with no success check here.
        new GenericBeanRequest<>(buildCommentUrl(cid), FindCommentData.class)
                .setTag(this)
                .execute(new LoginCheckCallback<FindCommentData>() {
                    @Override
                    public void handleAccept(FindCommentData orderListData) {
                        callback.onAccept(orderListData);
                    }
                    @Override
                    public void handleReject(FindCommentData orderListData) {
                        callback.onReject(orderListData);
                    }
                });
    }

}
