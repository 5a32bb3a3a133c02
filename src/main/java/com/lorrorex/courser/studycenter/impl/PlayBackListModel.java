/*
 * Requests one page of playback lessons for a subject, sending page number, page size and subject
 * code as a JSON body and giving the response to the caller's LoginCheckCallbackV2 directly. No
 * request handle is kept; cancelling relies on the tag set to this model.
 */
package com.lorrorex.courser.studycenter.impl;

import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.courser.bean.studycenter.PlayBackListBean;
import com.lorrorex.courser.studycenter.contract.PlayBackListContract;
import com.lzy.okgo.OkGo;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayBackListModel implements PlayBackListContract.PlayBackListPresenter {
    @Override
    public void loadPlayBackList(long pageNumber, long pageSize, String subjectCode, LoginCheckCallbackV2<PlayBackListBean> callback) {
        JSONObject bodyParams = new JSONObject();
        try {
            bodyParams.put("pageNumber", pageNumber);
            bodyParams.put("pageSize", pageSize);
            bodyParams.put("subjectCode", subjectCode);
        } catch (JSONException e) {
            // After an exception the body keeps only the keys added before it, and the request is
            // still sent.
            e.printStackTrace();
        }
        String url = ApiUrls.playBackLessonList;
        // Any success check is left to the caller's callback, which is passed straight to the
        // request.
        new GenericRequest<>(url, PlayBackListBean.class)
                .setTag(this)
                .setJsonParams(bodyParams)
                .execute(callback);
    }

    @Override
    public void cancelRequest() {
        // Cancels OkGo requests carrying this instance as their tag, the same object passed to
        // setTag above.
        OkGo.getInstance().cancelTag(this);
    }
}
