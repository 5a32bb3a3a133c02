/*
 * Posts a goods filter query (classify type, lesson type, subject and paging) as a JSON body and
 * forwards the response to the callback. The last request is kept so cancel() can stop it.
 */
package com.lorrorex.courser.studycenter.impl;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.studycenter.StudyCenterGoodsFilterBean;
import com.lorrorex.courser.studycenter.contract.GoodsFilterContract;
import com.lorrorex.netlibrary.request.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsFilterModel implements GoodsFilterContract.GoodsFilterPresenter {
    private BaseRequest request;
    @Override
    public void loadGoodsFilter(String classifyType,String lessonType, String subject, int pageIndex, int pageSize,final Callback callback) {
        try {
            JSONObject jsonRequest = new JSONObject();
            // Putting a null string into a JSONObject removes the key rather than sending null, so
            // an absent filter is simply left out of the body.
            jsonRequest.put("goodsClassifyType", classifyType);
            jsonRequest.put("goodsLessonType", lessonType);
            jsonRequest.put("goodsSubject", subject);
            jsonRequest.put("pageIndex", pageIndex);
            jsonRequest.put("pageSize", pageSize);

            request = new GenericRequest<>(ApiUrls.GOODS_FILTER_URL,
                    StudyCenterGoodsFilterBean.class)
                    .tag(this).params(jsonRequest).execute(new LoginCheckCallback<StudyCenterGoodsFilterBean>() {
                        @Override
                        public void accept(StudyCenterGoodsFilterBean response) {
                            // Responses are passed on without a success check, and callback must
                            // be non-null.
                            callback.onAccept(response);
                        }

                        @Override
                        public void reject(StudyCenterGoodsFilterBean response) {
                            callback.onReject(response);
                        }
                    });
        } catch (JSONException e) {
            // On a JSON error nothing is sent, request keeps its earlier value, and the callback
            // is never invoked.
            e.printStackTrace();
        }
    }

    @Override
    public void cancel() {
        if(request != null){
            request.cancel();
        }
    }
}
