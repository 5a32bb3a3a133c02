/*
 * Requests golden mall data through a GoldenMallModel and reports the outcome to a text view.
 * onAction passes a LoginCheckCallback whose accept path shows rpbd and whose reject path shows
 * the server message or an empty string.
 */
package com.lorrorex.courser.goldenbean.presenter;

import android.text.TextUtils;

import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.goldenbean.GoldenMallBean;
import com.lorrorex.courser.goldenbean.contract.GoldenMallContract;
import com.lorrorex.courser.goldenbean.request.GoldenMallModel;

public class GoldenMallPresenter implements GoldenMallContract.ActionCallback {
    private GoldenMallContract.ListCallback model;
    private GoldenMallContract.TextCallback view;

    public GoldenMallPresenter(GoldenMallContract.TextCallback view) {
        this.model = new GoldenMallModel();
        this.view = view;
    }

    @Override
    public void onAction() {
        model.onResult(new LoginCheckCallback() {

            @Override
            public void onAccept(Object data) {
                // The accepted payload is cast to GoldenMallBean, so any other type throws
                // ClassCastException here.
                GoldenMallBean bean = (GoldenMallBean) data;
                showRpbd(bean);
            }

            @Override
            public void onReject(Object code) {
                // A null reject payload passes the cast and reaches showMessage, which then
                // reports an empty message.
                GoldenMallBean bean = (GoldenMallBean) code;
                showMessage(bean);
            }

            public void showRpbd(GoldenMallBean bean) {
                // A bean without rpbd leaves the view untouched: neither onLoaded nor onFailed is
                // called.
                if (bean.rpbd != null) {
                    view.onLoaded(bean.rpbd);
                }
            }
            public void showMessage(GoldenMallBean bean) {
                // A null bean or empty msg still calls onFailed, with an empty string, so every
                // reject reaches the view.
                if (bean != null && !TextUtils.isEmpty(bean.msg)) {
                    view.onFailed(bean.msg);
                } else {
                    view.onFailed("");
                }
            }
        });
    }
}
