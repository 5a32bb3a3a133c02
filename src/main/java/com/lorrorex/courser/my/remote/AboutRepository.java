/*
 * Fetches the about-page data in one request and hands the parsed AboutData to the caller's
 * Callback, with the LoginCheckCallback's accept and reject mapped straight onto onAccept and
 * onReject.
 */
package com.lorrorex.courser.my.remote;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.my.AboutData;
import com.lorrorex.courser.my.contract.AboutContract;

public class AboutRepository implements AboutContract.AboutModel {

    /**
     * The four arguments are fixed, so every call yields the same URL; ApiUrls.aboutUrl must take
     * two numbers, a string and a number in this order.
     */
    public String getAboutUrl() {
        return String.format(ApiUrls.aboutUrl, 8, 1, "meizu", 1);
    }

    @Override
    public void requestAbout(final Callback<AboutData> callback) {
        new GenericBeanRequest<>(getAboutUrl(), AboutData.class).setTag(this).enqueue(new LoginCheckCallback<AboutData>(){

            @Override
            public void accept(AboutData about) {
                callback.onAccept(about);
            }

            @Override
            public void reject(AboutData result) {
                callback.onReject(result);
            }
        });
    }
}
