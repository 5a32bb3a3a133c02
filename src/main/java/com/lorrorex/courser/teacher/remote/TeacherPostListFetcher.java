/*
 * Fetches one page of a teacher's posts. It sends a JSON request body to the bbsPostList URL,
 * parses the reply as PostListBean, and relays the accept or reject result to the callback.
 * buildPostListParams assembles that body from the page number, the teacherId and a fixed page
 * size.
 */
package com.lorrorex.courser.teacher.remote;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.coffee.PostListBean;
import com.lorrorex.courser.coffee.interaction.CoffeeUtils;
import com.lorrorex.courser.teacher.api.PostContract;

import org.json.JSONException;
import org.json.JSONObject;

public class TeacherPostListFetcher implements PostContract.Callback {

    private int pageSize = 20;

    @Override
    public void requestPosts(int page, long teacherId, final Callback callback) {
        GenericRequest request = new GenericRequest<>(ApiUrls.bbsPostList, PostListBean.class);
        // The body is attached with setJsonParams before enqueue. callback is not null-checked.
        request.setTag(this).setJsonParams(buildPostListParams(page, teacherId)).enqueue(new LoginCheckCallback<PostListBean>() {
            @Override
            public void onReject(PostListBean object) {
                deliverReject(object);
            }

            @Override
            public void onAccept(PostListBean object) {
                deliverAccept(object);
            }

            public void deliverAccept(PostListBean bean) {
                callback.onAccept(bean);
            }

            public void deliverReject(PostListBean bean) {
                callback.onReject(bean);
            }
        });
    }

    /**
     * Builds the shape {tsrq, rqbd:{qplt:"1", tId, pgable:{page, size}}, ver:1, rqed:"", rqds:""}.
     * For example, page 2 and teacher 7 give pgable {page:2, size:20} inside rqbd with tId 7.
     */
    private JSONObject buildPostListParams(int page, long teacherId) {
        JSONObject infoJson = new JSONObject();
        try {
            JSONObject pageObject = new JSONObject();
            pageObject.put("page", page);
            pageObject.put("size", pageSize);
            JSONObject contentObject = new JSONObject();
            contentObject.put("qplt", "1");
            contentObject.put("tId", teacherId);
            contentObject.put("pgable", pageObject);
            // tsrq is always the CoffeeUtils.START_TIMESTAMP_SECONDS constant, not the current
            // time.
            infoJson.put("tsrq", CoffeeUtils.START_TIMESTAMP_SECONDS);
            infoJson.put("rqbd", contentObject);
            infoJson.put("ver", 1);
            infoJson.put("rqed", "");
            infoJson.put("rqds", "");
        } catch (JSONException e) {
            // On a JSONException the partly filled object is still returned, so the request goes
            // out with whatever keys were set.
            e.printStackTrace();
        }
        return infoJson;
    }
}
