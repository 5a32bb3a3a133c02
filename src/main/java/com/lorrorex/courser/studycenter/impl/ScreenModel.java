/*
 * Sends requests for a lesson's screen records: loading them page by page, deleting several by id,
 * and fetching a live stream over a time range. All requests are tagged with this model. Only
 * loadLive is guarded against overlap, using the loading flag that the call and its response
 * handlers share. Every callback is called without a null check.
 */
package com.lorrorex.courser.studycenter.impl;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.screen.LiveBean;
import com.lorrorex.courser.bean.screen.ScreenDelBean;
import com.lorrorex.courser.bean.screen.ScreenListBean;
import com.lorrorex.courser.studycenter.contract.ScreenContract;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 屏幕相关的接口请求放到此处
 */
public class ScreenModel implements ScreenContract.ScreenPresenter {

    // false while a live request is running, so overlapping requests are skipped
    boolean loading = true;

    @Override
    public void loadScreenList(final int page, long lessonId, final Callback<ScreenListBean> callback) {
        // Page size is fixed at 20, and lessonId is sent as its decimal string, so 1001 becomes
        // "1001".
        String format = String.format(ApiUrls.SCREEN_LIST_URL, String.valueOf(lessonId), page, 20);
        new GenericBeanRequest<ScreenListBean>(format, ScreenListBean.class)
                .tag(this)
                .execute(new LoginCheckCallback<ScreenListBean>() {
                    @Override
                    public void accept(ScreenListBean result) {
                        // A null result, a failed status or missing data all go to onReject before
                        // the list is touched.
                        if (result == null || !result.isSucceed() || result.getData() == null) {
                            callback.onReject(result);
                            return;
                        }
                        List<ScreenListBean.DataBean.ContentBean> cot = result.getData().getCot();
                        // Each item is stamped with the page it came from, so every item on page 3
                        // is marked with 3.
                        for (ScreenListBean.DataBean.ContentBean contentBean : cot) {
                            contentBean.setCurrentPage(page);
                        }
                        callback.onAccept(result);
                    }

                    @Override
                    public void reject(ScreenListBean result) {
                        callback.onReject(result);
                    }
                });
    }


    /**
     * 删除屏幕
     * @param list screen id list
     */
    @Override
    public void deleteScreens(List<String> list, final Callback<ScreenDelBean> callback) {
        JSONObject json = new JSONObject();
        try {
            // The ids go in topicIds; the other fields are fixed values sent with every delete.
            JSONArray ids = new JSONArray(list);
            json.put("action", "");
            json.put("boolRes", true);
            json.put("intRes", 0);
            json.put("topicId", "");
            json.put("topicIds", ids);

            new GenericRequest<>(ApiUrls.SCREEN_DELETE_URL, ScreenDelBean.class)
                    .tag(this)
                    .params(json)
                    .execute(new LoginCheckCallback<ScreenDelBean>() {
                        @Override
                        public void accept(ScreenDelBean result) {
                            // Success here means rpco equals 200 and rpbd is present; anything
                            // else, including a null result, is rejected.
                            if (result != null && result.rpco == 200 && result.getRpbd() != null) {
                                callback.onAccept(result);
                            } else {
                                callback.onReject(result);
                            }
                        }

                        @Override
                        public void reject(ScreenDelBean result) {
                            callback.onReject(result);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadLive(String userId, long lessonId, String videoStartTime, String videoEndTime, final Callback<LiveBean> callback) {
        // While a live request is pending, further calls return at once without calling their
        // callback at all.
        if (loading) {
            loading = false;

            // lessonId is passed as a string, and the start and end times go in exactly as given.
            String format = String.format(ApiUrls.LIVE_URL, userId, String.valueOf(lessonId), videoStartTime, videoEndTime);
            new GenericBeanRequest<LiveBean>(format, LiveBean.class)
                    .tag(this)
                    .execute(new LoginCheckCallback<LiveBean>() {
                        @Override
                        public void accept(LiveBean result) {
                            // Only rpco 200 counts as success; a null result or any other code is
                            // rejected.
                            if (result != null && result.rpco == 200) {
                                callback.onAccept(result);
                            } else {
                                callback.onReject(result);
                            }
                            // The flag is reset only after the callback runs, on either outcome.
                            // If neither handler is ever called, every later loadLive call is
                            // skipped.
                            loading = true;
                        }

                        @Override
                        public void reject(LiveBean result) {
                            callback.onReject(result);
                            loading = true;
                        }
                    });
        }
    }

}
