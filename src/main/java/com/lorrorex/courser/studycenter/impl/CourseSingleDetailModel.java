/*
 * Handles requests for a single course page: its detail, its short comment list, and posting a new
 * comment. Only the detail request is stored in the request field. Each detail load cancels the
 * previous one, and cancel() clears the field afterwards. The comment list and comment submission
 * are tagged with this model but not stored, so cancel() does not reach them. Every callback here
 * is called without a null check.
 */
package com.lorrorex.courser.studycenter.impl;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.studycenter.CourseSingleDetailResponse;
import com.lorrorex.courser.bean.studycenter.LiveCommentResponse;
import com.lorrorex.courser.bean.studycenter.MinCommentBean;
import com.lorrorex.courser.studycenter.contract.CourseSingleDetailContract;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.netlibrary.request.BaseRequest;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseSingleDetailModel implements CourseSingleDetailContract.DetailPresenter {

    private static final String TAG = "com.lorrorex.courser.studycenter.a.g";

    private BaseRequest request;

    @Override
    public void loadSingleDetail(long goodsId, long classId, long lessonId, final Callback<CourseSingleDetailResponse> callback) {
        if (request != null) {
            request.cancel();
        }

        // A positive lessonId picks the lesson-specific URL, and zero or negative falls back to
        // the class-and-goods URL. For example, lessonId 7 formats classId, goodsId and 7, while
        // lessonId 0 formats only classId and goodsId. In both cases classId comes before goodsId,
        // the reverse of the parameter order.
        String url;
        if (lessonId > 0) {
            url = String.format(ApiUrls.COURSE_SINGLE_DETAIL_LESSON_URL, classId, goodsId, lessonId);
        } else {
            url = String.format(ApiUrls.COURSE_SINGLE_DETAIL_URL, classId, goodsId);
        }
        request = new GenericBeanRequest<CourseSingleDetailResponse>(url, CourseSingleDetailResponse.class)
                .tag(TAG)
                .execute(new LoginCheckCallback<CourseSingleDetailResponse>() {
                    @Override
                    public void accept(CourseSingleDetailResponse result) {
                        // Null, unsuccessful and body-less responses are all reported through
                        // onReject.
                        if (result == null || !result.isSuccess() || result.getRpbd() == null) {
                            callback.onReject(result);
                            return;
                        }
                        callback.onAccept(result);
                    }

                    @Override
                    public void reject(CourseSingleDetailResponse result) {
                        callback.onReject(result);
                    }
                });

    }

    @Override
    public void cancel() {
        if (request != null) {
            request.cancel();
            // Clearing the field makes a second cancel() do nothing.
            request = null;
        }
    }

    private String buildCommentUrl(long lessonId) {
        return String.format(ApiUrls.MIN_COMMENT_URL, lessonId);
    }

    /**
     * The id passed in is formatted straight into the comment URL, and results are forwarded
     * without any success check.
     */
    @Override
    public void loadMinComments(long courseId, final Callback<MinCommentBean> callback) {
        new GenericBeanRequest<MinCommentBean>(buildCommentUrl(courseId), MinCommentBean.class)
                .tag(this)
                .execute(new LoginCheckCallback<MinCommentBean>() {
                    @Override
                    public void accept(MinCommentBean result) {
                        callback.onAccept(result);
                    }

                    @Override
                    public void reject(MinCommentBean result) {
                        callback.onReject(result);
                    }
                });
    }

    @Override
    public void submitComment(boolean isAnonymous, String content, long classId, int score, List<String> tags, final Callback<LiveCommentResponse> callback) {
        JSONObject json = new JSONObject();
        try {
            // rqbd holds the comment itself: the anonymity flag, the text, the class id, the
            // score, and the tags as a JSON array in the given order.
            JSONObject rqbd = new JSONObject();
            rqbd.put("ano", isAnonymous);
            rqbd.put("con",content);
            rqbd.put("csid", classId);
            rqbd.put("lev", score);
            JSONArray jsonArray = new JSONArray();
            // tags must be non-null; an empty list sends an empty array.
            for (String t : tags) {
                jsonArray.put(t);
            }
            rqbd.put("tag", jsonArray);

            // The timestamp is in whole seconds because integer division drops the milliseconds,
            // so 12,345 ms becomes 12.
            json.put("tsrp", System.currentTimeMillis() / 1000);
            json.put("rqbd", rqbd);
            json.put("rqds", "");
            json.put("rqed", "");
            json.put("ver", 1);

            new GenericRequest<>(ApiUrls.SUBMIT_COMMENT_URL, LiveCommentResponse.class)
                    .tag(this)
                    .params(json)
                    .execute(new LoginCheckCallback<LiveCommentResponse>() {
                        @Override
                        public void accept(LiveCommentResponse response) {
                            callback.onAccept(response);
                        }

                        @Override
                        public void reject(LiveCommentResponse response) {
                            callback.onReject(response);
                        }
                    });
        } catch (JSONException e) {
            // On a JSON error no request is sent and the callback is never invoked.
            e.printStackTrace();
        }

    }

}
