/*
 * Sends two login-checked requests for a class's browse page: one fetches browse data by class id
 * and one records a resource download. Each wraps the network callback and forwards success to
 * onAccept and failure to onReject, but skips forwarding when the caller's callback is null. Both
 * requests are tagged with this model instance.
 */
package com.lorrorex.courser.studycenter.impl;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.studycenter.BrowseDataBean;
import com.lorrorex.courser.bean.studycenter.DownloadRecord;
import com.lorrorex.courser.studycenter.contract.BrowseContract;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 浏览相关的接口请求放到此类中
 */
public class BrowseModel implements BrowseContract.BrowsePresenter {
    @Override
    public void loadBrowseData(long classId, final Callback callback) {
        // The class id fills the URL's placeholder as given; zero or negative values are formatted
        // like any other.
        String url = String.format(ApiUrls.BROWSE_DATA_URL, classId);
        new GenericBeanRequest<BrowseDataBean>(url, BrowseDataBean.class)
                .tag(this)
                .execute(new LoginCheckCallback<BrowseDataBean>() {
                    @Override
                    public void accept(BrowseDataBean result) {
                        if (callback != null) {
                            callback.onAccept(result);
                        }
                    }

                    @Override
                    public void reject(BrowseDataBean result) {
                        if (callback != null) {
                            callback.onReject(result);
                        }
                    }
                });
    }


    @Override
    public void addDownloadRecord(BrowseDataBean.RpbdBean rpbdBean, final Callback callback) {
        JSONObject json = new JSONObject();
        try {
            // Ids are sent as strings, so a lessonId of 42 goes out as "42" rather than the number
            // 42.
            json.put("lessonId", String.valueOf(rpbdBean.lessonId));
            json.put("resourceId", String.valueOf(rpbdBean.resourceId));
            json.put("resourceType", String.valueOf(rpbdBean.resourceType));

            new GenericRequest<>(ApiUrls.DOWNLOAD_RECORD_URL, DownloadRecord.class)
                    .params(json)
                    .tag(this)
                    .execute(new LoginCheckCallback<DownloadRecord>() {
                        @Override
                        public void accept(DownloadRecord response) {
                            if (callback != null) {
                                callback.onAccept(response);
                            }
                        }

                        @Override
                        public void reject(DownloadRecord response) {
                            if (callback != null) {
                                callback.onReject(response);
                            }
                        }
                    });
        } catch (JSONException e) {
            // If building the body fails, no request is sent and the callback is never called.
            e.printStackTrace();
        }
    }
}
